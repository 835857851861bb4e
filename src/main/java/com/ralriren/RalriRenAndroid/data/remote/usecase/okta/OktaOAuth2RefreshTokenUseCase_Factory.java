/*
 * Assembles OktaOAuth2RefreshTokenUseCase from five providers. One of them yields another use
 * case, SaveOktaOAuth2TokenUseCase, rather than a service or store. That provider can be any
 * Provider of that type, including a SaveOktaOAuth2TokenUseCase_Factory, since Factory extends
 * Provider. Providers are kept from construction onward and resolved only inside get(), once each
 * per call.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.data.remote.api.OktaService;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OktaOAuth2RefreshTokenUseCase_Factory implements Factory<OktaOAuth2RefreshTokenUseCase> {
  private final Provider<JBPreferences> jbPreferencesProvider;

  /**
   * Resolved on every get(). With a factory-backed provider, each refresh use case therefore
   * receives a newly constructed SaveOktaOAuth2TokenUseCase.
   */
  private final Provider<SaveOktaOAuth2TokenUseCase> saveOktaOAuth2TokenProvider;

  private final Provider<OktaService> oktaServiceProvider;

  private final Provider<TtlPreferences> ttlPreferencesProvider;

  private final Provider<Context> appContextProvider;

  public OktaOAuth2RefreshTokenUseCase_Factory(Provider<JBPreferences> jbPreferencesProvider,
      Provider<SaveOktaOAuth2TokenUseCase> saveOktaOAuth2TokenProvider,
      Provider<OktaService> oktaServiceProvider, Provider<TtlPreferences> ttlPreferencesProvider,
      Provider<Context> appContextProvider) {
    this.jbPreferencesProvider = jbPreferencesProvider;
    this.saveOktaOAuth2TokenProvider = saveOktaOAuth2TokenProvider;
    this.oktaServiceProvider = oktaServiceProvider;
    this.ttlPreferencesProvider = ttlPreferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  public static OktaOAuth2RefreshTokenUseCase_Factory create(
      Provider<JBPreferences> jbPreferencesProvider,
      Provider<SaveOktaOAuth2TokenUseCase> saveOktaOAuth2TokenProvider,
      Provider<OktaService> oktaServiceProvider, Provider<TtlPreferences> ttlPreferencesProvider,
      Provider<Context> appContextProvider) {
    return new OktaOAuth2RefreshTokenUseCase_Factory(jbPreferencesProvider, saveOktaOAuth2TokenProvider, oktaServiceProvider, ttlPreferencesProvider, appContextProvider);
  }

  /**
   * Arguments follow the constructor order: preferences, save use case, Okta service, TTL
   * preferences, context. Every type is distinct, so swapping two fails to compile.
   */
  public static OktaOAuth2RefreshTokenUseCase newOktaOAuth2RefreshTokenUseCase(
      JBPreferences jbPreferences, SaveOktaOAuth2TokenUseCase saveOktaOAuth2Token,
      OktaService oktaService, TtlPreferences ttlPreferences, Context appContext) {
    return new OktaOAuth2RefreshTokenUseCase(jbPreferences, saveOktaOAuth2Token, oktaService, ttlPreferences, appContext);
  }

  @Override
  public OktaOAuth2RefreshTokenUseCase get() {
    // Providers are resolved in parameter-list order; if one throws, the providers after it are
    // never asked.
    return new OktaOAuth2RefreshTokenUseCase(jbPreferencesProvider.get(), saveOktaOAuth2TokenProvider.get(), oktaServiceProvider.get(), ttlPreferencesProvider.get(), appContextProvider.get());
  }
}
