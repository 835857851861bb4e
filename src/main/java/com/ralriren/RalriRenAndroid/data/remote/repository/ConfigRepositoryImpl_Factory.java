/*
 * Supplies ConfigRepositoryImpl to the Dagger dependency graph, built from the Application plus
 * the ConfigApi and ServiceConfigApi services. Providers are stored at construction and only read
 * inside get(), so each call produces a new repository from whatever the three providers return at
 * that moment.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import android.app.Application;

import com.ralriren.RalriRenAndroid.data.remote.api.ConfigApi;
import com.ralriren.RalriRenAndroid.data.remote.api.ServiceConfigApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepositoryImpl_Factory implements Factory<ConfigRepositoryImpl> {
  /**
   * Typed as Application rather than Context, so only the application object can be bound here
   * despite the field name.
   */
  private final Provider<Application> contextProvider;

  private final Provider<ConfigApi> configServiceProvider;

  private final Provider<ServiceConfigApi> servicesServiceProvider;

  public ConfigRepositoryImpl_Factory(Provider<Application> contextProvider,
      Provider<ConfigApi> configServiceProvider,
      Provider<ServiceConfigApi> servicesServiceProvider) {
    this.contextProvider = contextProvider;
    this.configServiceProvider = configServiceProvider;
    this.servicesServiceProvider = servicesServiceProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    return new ConfigRepositoryImpl(contextProvider.get(), configServiceProvider.get(), servicesServiceProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(Provider<Application> contextProvider,
      Provider<ConfigApi> configServiceProvider,
      Provider<ServiceConfigApi> servicesServiceProvider) {
    return new ConfigRepositoryImpl_Factory(contextProvider, configServiceProvider, servicesServiceProvider);
  }

  /**
   * Constructs the repository directly from the given values, bypassing the providers.
   */
  public static ConfigRepositoryImpl newConfigRepositoryImpl(Application context,
      ConfigApi configService, ServiceConfigApi servicesService) {
    return new ConfigRepositoryImpl(context, configService, servicesService);
  }
}
