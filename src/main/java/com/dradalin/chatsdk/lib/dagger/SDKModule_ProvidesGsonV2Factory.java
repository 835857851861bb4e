/*
 * Supplies a Gson by asking the held SDKModule for one on every get(); the static providesGsonV2
 * throws a NullPointerException carrying the given message if the module returns null.
 */
package com.dradalin.chatsdk.lib.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvidesGsonV2Factory implements Factory<Gson> {
  private final SDKModule module;

  public SDKModule_ProvidesGsonV2Factory(SDKModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return providesGsonV2(module);
  }

  public static SDKModule_ProvidesGsonV2Factory create(SDKModule module) {
    return new SDKModule_ProvidesGsonV2Factory(module);
  }

  public static Gson providesGsonV2(SDKModule instance) {
    return Preconditions.checkNotNull(instance.providesGsonV2(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
