/*
 * Supplies the main-thread Scheduler through SDKModule.providesMainScheduler. The factory holds
 * only the module and calls it on every get(). Returning null from the module raises a
 * NullPointerException here instead of passing null to consumers.
 */
package com.dradalin.chatsdk.lib.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SDKModule_ProvidesMainSchedulerFactory implements Factory<Scheduler> {
    private final SDKModule module;

    public SDKModule_ProvidesMainSchedulerFactory(SDKModule module) {
        this.module = module;
    }

    public static SDKModule_ProvidesMainSchedulerFactory create(SDKModule module) {
        return new SDKModule_ProvidesMainSchedulerFactory(module);
    }

    public static Scheduler providesMainScheduler(SDKModule instance) {
        Scheduler providesMainScheduler = instance.providesMainScheduler();
        Preconditions.checkNotNull(providesMainScheduler, "Cannot return null from a non-@Nullable @Provides method");
        return providesMainScheduler;
    }

    @Override
    public Scheduler get() {
        return providesMainScheduler(this.module);
    }
}
