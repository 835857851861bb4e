/*
 * Creates OktaOAuth2AuthorizeUseCase objects from an OktaService provider and an application
 * context provider. The service comes before the context in every signature here, matching the use
 * case constructor. Each get() resolves both providers anew and builds a new use case.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.remote.api.OktaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OktaOAuth2AuthorizeUseCase_Factory implements Factory<OktaOAuth2AuthorizeUseCase> {
  private final Provider<OktaService> serviceProvider;

  private final Provider<Context> appContextProvider;

  public OktaOAuth2AuthorizeUseCase_Factory(Provider<OktaService> serviceProvider,
      Provider<Context> appContextProvider) {
    this.serviceProvider = serviceProvider;
    this.appContextProvider = appContextProvider;
  }

  public static OktaOAuth2AuthorizeUseCase_Factory create(Provider<OktaService> serviceProvider,
      Provider<Context> appContextProvider) {
    return new OktaOAuth2AuthorizeUseCase_Factory(serviceProvider, appContextProvider);
  }

  public static OktaOAuth2AuthorizeUseCase newOktaOAuth2AuthorizeUseCase(OktaService service,
      Context appContext) {
    return new OktaOAuth2AuthorizeUseCase(service, appContext);
  }

  @Override
  public OktaOAuth2AuthorizeUseCase get() {
    // The service is resolved before the context, so a service provider that throws stops the call
    // before the context is requested.
    return new OktaOAuth2AuthorizeUseCase(serviceProvider.get(), appContextProvider.get());
  }
}
