package com.ralriren.RalriRenAndroid.data.remote.repository;

import android.app.Application;

import com.ralriren.RalriRenAndroid.data.remote.api.ConfigApi;
import com.ralriren.RalriRenAndroid.data.remote.api.ServiceConfigApi;

import d.b.d_2;

import e.a.a;

/**
 * Builds a ConfigRepositoryImpl; the context here is typed as Application, not a plain Context.
 */
public final class ConfigRepositoryImpl_Factory implements d_2<ConfigRepositoryImpl> {
  private final a<Application> contextProvider;

  private final a<ConfigApi> configServiceProvider;

  private final a<ServiceConfigApi> servicesServiceProvider;

  public ConfigRepositoryImpl_Factory(a<Application> contextProvider,
      a<ConfigApi> configServiceProvider,
      a<ServiceConfigApi> servicesServiceProvider) {
    this.contextProvider = contextProvider;
    this.configServiceProvider = configServiceProvider;
    this.servicesServiceProvider = servicesServiceProvider;
  }

  @Override
  public ConfigRepositoryImpl get() {
    // Argument order must match the ConfigRepositoryImpl constructor: application, config API,
    // then service config API.
    return new ConfigRepositoryImpl(contextProvider.get(), configServiceProvider.get(), servicesServiceProvider.get());
  }

  public static ConfigRepositoryImpl_Factory create(a<Application> contextProvider,
      a<ConfigApi> configServiceProvider,
      a<ServiceConfigApi> servicesServiceProvider) {
    return new ConfigRepositoryImpl_Factory(contextProvider, configServiceProvider, servicesServiceProvider);
  }

  /**
   * Direct construction from instances, bypassing the providers.
   */
  public static ConfigRepositoryImpl newConfigRepositoryImpl(Application context,
      ConfigApi configService, ServiceConfigApi servicesService) {
    return new ConfigRepositoryImpl(context, configService, servicesService);
  }
}
