/*
 * Supplies the IO Scheduler from SDKModule.providesIOScheduler, calling the module again on each
 * get(). Any sharing of one scheduler has to come from the module or from scoping, not from this
 * factory. A null result throws at once.
 */
package com.dradalin.chatsdk.lib.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SDKModule_ProvidesIOSchedulerFactory implements Factory<Scheduler> {
    private final SDKModule module;

    public SDKModule_ProvidesIOSchedulerFactory(SDKModule module) {
        this.module = module;
    }

    public static SDKModule_ProvidesIOSchedulerFactory create(SDKModule module) {
        return new SDKModule_ProvidesIOSchedulerFactory(module);
    }

    public static Scheduler providesIOScheduler(SDKModule instance) {
        Scheduler providesIOScheduler = instance.providesIOScheduler();
        Preconditions.checkNotNull(providesIOScheduler, "Cannot return null from a non-@Nullable @Provides method");
        return providesIOScheduler;
    }

    @Override
    public Scheduler get() {
        return providesIOScheduler(this.module);
    }
}
