/*
 * Produces OktaOAuth2TokenUseCase instances from an OktaService, a SaveOktaOAuth2TokenUseCase and
 * the application context, each taken from its own provider. Besides a service it depends on
 * another use case, so a get() here also triggers a get() on the save use case's provider. Nothing
 * is cached, and each call returns a new object.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.remote.api.OktaService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OktaOAuth2TokenUseCase_Factory implements Factory<OktaOAuth2TokenUseCase> {
  private final Provider<OktaService> serviceProvider;

  /**
   * Holding a provider rather than the use case itself defers building SaveOktaOAuth2TokenUseCase
   * until get() is called.
   */
  private final Provider<SaveOktaOAuth2TokenUseCase> saveOktaOAuth2TokenUseCaseProvider;

  private final Provider<Context> appContextProvider;

  public OktaOAuth2TokenUseCase_Factory(Provider<OktaService> serviceProvider,
      Provider<SaveOktaOAuth2TokenUseCase> saveOktaOAuth2TokenUseCaseProvider,
      Provider<Context> appContextProvider) {
    this.serviceProvider = serviceProvider;
    this.saveOktaOAuth2TokenUseCaseProvider = saveOktaOAuth2TokenUseCaseProvider;
    this.appContextProvider = appContextProvider;
  }

  public static OktaOAuth2TokenUseCase_Factory create(Provider<OktaService> serviceProvider,
      Provider<SaveOktaOAuth2TokenUseCase> saveOktaOAuth2TokenUseCaseProvider,
      Provider<Context> appContextProvider) {
    return new OktaOAuth2TokenUseCase_Factory(serviceProvider, saveOktaOAuth2TokenUseCaseProvider, appContextProvider);
  }

  public static OktaOAuth2TokenUseCase newOktaOAuth2TokenUseCase(OktaService service,
      SaveOktaOAuth2TokenUseCase saveOktaOAuth2TokenUseCase, Context appContext) {
    return new OktaOAuth2TokenUseCase(service, saveOktaOAuth2TokenUseCase, appContext);
  }

  @Override
  public OktaOAuth2TokenUseCase get() {
    return new OktaOAuth2TokenUseCase(serviceProvider.get(), saveOktaOAuth2TokenUseCaseProvider.get(), appContextProvider.get());
  }
}
