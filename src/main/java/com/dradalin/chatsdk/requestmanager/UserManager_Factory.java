/*
 * Builds UserManager objects from an ASAPP instance. create keeps the provider, and each get call
 * asks it for an ASAPP and hands it to newInstance, so every call yields a separate manager.
 */
package com.dradalin.chatsdk.requestmanager;

import dagger.internal.Factory;

import com.dradalin.chatsdk.ASAPP;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<ASAPP> asappProvider;

  public UserManager_Factory(Provider<ASAPP> asappProvider) {
    this.asappProvider = asappProvider;
  }

  public static UserManager_Factory create(Provider<ASAPP> asappProvider) {
    return new UserManager_Factory(asappProvider);
  }

  public static UserManager newInstance(ASAPP asapp) {
    return new UserManager(asapp);
  }

  @Override
  public UserManager get() {
    return newInstance(asappProvider.get());
  }
}
