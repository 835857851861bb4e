/*
 * Supplies the StateFlow of ASAPPUser from an SDKModule. get() passes the stored module to the
 * static providesUserStateFlow, which calls the module's method again on each call and throws a
 * NullPointerException with the given message if it returns null.
 */
package com.dradalin.chatsdk.lib.dagger;

import com.dradalin.chatsdk.ASAPPUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.StateFlow;

public final class SDKModule_ProvidesUserStateFlowFactory implements Factory<StateFlow<ASAPPUser>> {
  private final SDKModule module;

  public SDKModule_ProvidesUserStateFlowFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public StateFlow<ASAPPUser> get() {
    return providesUserStateFlow(module);
  }

  public static SDKModule_ProvidesUserStateFlowFactory create(SDKModule module) {
    return new SDKModule_ProvidesUserStateFlowFactory(module);
  }

  public static StateFlow<ASAPPUser> providesUserStateFlow(SDKModule instance) {
    return Preconditions.checkNotNull(instance.providesUserStateFlow(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
