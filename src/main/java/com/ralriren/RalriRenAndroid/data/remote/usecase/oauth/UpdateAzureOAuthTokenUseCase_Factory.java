/*
 * Supplies UpdateAzureOAuthTokenUseCase objects built from an application context, an
 * AzureOAuthService and JBPreferences, each taken from a provider. create() and the constructor
 * both just store the three providers. get() resolves them in context, service, preferences order
 * on each call and returns a new instance.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.oauth;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.data.remote.api.AzureOAuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAzureOAuthTokenUseCase_Factory implements Factory<UpdateAzureOAuthTokenUseCase> {
  private final Provider<Context> appContextProvider;

  private final Provider<AzureOAuthService> azureOAuthServiceProvider;

  private final Provider<JBPreferences> jbPreferencesProvider;

  public UpdateAzureOAuthTokenUseCase_Factory(Provider<Context> appContextProvider,
      Provider<AzureOAuthService> azureOAuthServiceProvider,
      Provider<JBPreferences> jbPreferencesProvider) {
    this.appContextProvider = appContextProvider;
    this.azureOAuthServiceProvider = azureOAuthServiceProvider;
    this.jbPreferencesProvider = jbPreferencesProvider;
  }

  public static UpdateAzureOAuthTokenUseCase_Factory create(Provider<Context> appContextProvider,
      Provider<AzureOAuthService> azureOAuthServiceProvider,
      Provider<JBPreferences> jbPreferencesProvider) {
    return new UpdateAzureOAuthTokenUseCase_Factory(appContextProvider, azureOAuthServiceProvider, jbPreferencesProvider);
  }

  /**
   * For callers that already hold resolved dependencies; it skips the providers entirely, so the
   * arguments must follow the use case constructor's order: context, service, preferences.
   */
  public static UpdateAzureOAuthTokenUseCase newUpdateAzureOAuthTokenUseCase(Context appContext,
      AzureOAuthService azureOAuthService, JBPreferences jbPreferences) {
    return new UpdateAzureOAuthTokenUseCase(appContext, azureOAuthService, jbPreferences);
  }

  @Override
  public UpdateAzureOAuthTokenUseCase get() {
    // Calling get() twice yields two distinct use cases; whether the values inside them are shared
    // depends on the providers.
    return new UpdateAzureOAuthTokenUseCase(appContextProvider.get(), azureOAuthServiceProvider.get(), jbPreferencesProvider.get());
  }
}
