/*
 * Supplies the computation Scheduler by calling SDKModule.providesComputationScheduler on every
 * get(). This class keeps no cached value, so any reuse comes from the module or from the graph's
 * scoping.
 */
package com.dradalin.chatsdk.lib.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SDKModule_ProvidesComputationSchedulerFactory implements Factory<Scheduler> {
    private final SDKModule module;

    public SDKModule_ProvidesComputationSchedulerFactory(SDKModule module) {
        this.module = module;
    }

    public static SDKModule_ProvidesComputationSchedulerFactory create(SDKModule module) {
        return new SDKModule_ProvidesComputationSchedulerFactory(module);
    }

    /**
     * Static form that works without a factory instance. A null from the module becomes an
     * immediate NullPointerException with the message below.
     */
    public static Scheduler providesComputationScheduler(SDKModule instance) {
        Scheduler providesComputationScheduler = instance.providesComputationScheduler();
        Preconditions.checkNotNull(providesComputationScheduler, "Cannot return null from a non-@Nullable @Provides method");
        return providesComputationScheduler;
    }

    @Override
    public Scheduler get() {
        return providesComputationScheduler(this.module);
    }
}
