/*
 * Builds ConfigManager objects from an ASAPP instance. create wraps a provider of ASAPP, and each
 * get call asks that provider for a value and passes it to newInstance, so every call returns a
 * new manager.
 */
package com.dradalin.chatsdk.requestmanager;

import dagger.internal.Factory;

import com.dradalin.chatsdk.ASAPP;

import javax.inject.Provider;

public final class ConfigManager_Factory implements Factory<ConfigManager> {
  private final Provider<ASAPP> asappProvider;

  public ConfigManager_Factory(Provider<ASAPP> asappProvider) {
    this.asappProvider = asappProvider;
  }

  public static ConfigManager_Factory create(Provider<ASAPP> asappProvider) {
    return new ConfigManager_Factory(asappProvider);
  }

  public static ConfigManager newInstance(ASAPP asapp) {
    return new ConfigManager(asapp);
  }

  @Override
  public ConfigManager get() {
    return newInstance(asappProvider.get());
  }
}
