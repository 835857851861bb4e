/*
 * Supplies the ASAPP object to the Dagger graph by delegating to SDKModule.providesASAPP, and
 * needs no other dependencies. get() and the static providesASAPP follow the same path, which
 * throws a NullPointerException if the module returns null.
 */
package com.dradalin.chatsdk.lib.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.dradalin.chatsdk.ASAPP;

public final class SDKModule_ProvidesASAPPFactory implements Factory<ASAPP> {
    private final SDKModule module;

    public SDKModule_ProvidesASAPPFactory(SDKModule module) {
        this.module = module;
    }

    public static SDKModule_ProvidesASAPPFactory create(SDKModule module) {
        return new SDKModule_ProvidesASAPPFactory(module);
    }

    public static ASAPP providesASAPP(SDKModule instance) {
        ASAPP providesASAPP = instance.providesASAPP();
        Preconditions.checkNotNull(providesASAPP, "Cannot return null from a non-@Nullable @Provides method");
        return providesASAPP;
    }

    @Override
    public ASAPP get() {
        return providesASAPP(this.module);
    }
}
