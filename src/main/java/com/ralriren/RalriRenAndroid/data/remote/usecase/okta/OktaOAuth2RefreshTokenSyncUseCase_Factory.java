/*
 * Wires OktaOAuth2RefreshTokenSyncUseCase with five dependencies: JBPreferences, OktaSyncService,
 * a Clock, TtlPreferences and the application context. The constructor and create() only keep the
 * providers, so nothing is resolved until get() runs. Each get() pulls one value from every
 * provider in the fixed order preferences, sync service, clock, TTL preferences, context, and
 * hands them to a new use case.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.data.remote.api.OktaSyncService;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;
import com.ralriren.RalriRenAndroid.utilities.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OktaOAuth2RefreshTokenSyncUseCase_Factory implements Factory<OktaOAuth2RefreshTokenSyncUseCase> {
  private final Provider<JBPreferences> jbPreferencesProvider;

  private final Provider<OktaSyncService> oktaSyncServiceProvider;

  /**
   * The Clock comes in through a provider, so the time source the use case sees is whatever this
   * provider yields.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<TtlPreferences> ttlPreferencesProvider;

  private final Provider<Context> appContextProvider;

  public OktaOAuth2RefreshTokenSyncUseCase_Factory(Provider<JBPreferences> jbPreferencesProvider,
      Provider<OktaSyncService> oktaSyncServiceProvider, Provider<Clock> clockProvider,
      Provider<TtlPreferences> ttlPreferencesProvider, Provider<Context> appContextProvider) {
    this.jbPreferencesProvider = jbPreferencesProvider;
    this.oktaSyncServiceProvider = oktaSyncServiceProvider;
    this.clockProvider = clockProvider;
    this.ttlPreferencesProvider = ttlPreferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  public static OktaOAuth2RefreshTokenSyncUseCase_Factory create(
      Provider<JBPreferences> jbPreferencesProvider,
      Provider<OktaSyncService> oktaSyncServiceProvider, Provider<Clock> clockProvider,
      Provider<TtlPreferences> ttlPreferencesProvider, Provider<Context> appContextProvider) {
    return new OktaOAuth2RefreshTokenSyncUseCase_Factory(jbPreferencesProvider, oktaSyncServiceProvider, clockProvider, ttlPreferencesProvider, appContextProvider);
  }

  /**
   * All five parameter types differ, so passing them out of order fails to compile instead of
   * silently mixing values.
   */
  public static OktaOAuth2RefreshTokenSyncUseCase newOktaOAuth2RefreshTokenSyncUseCase(
      JBPreferences jbPreferences, OktaSyncService oktaSyncService, Clock clock,
      TtlPreferences ttlPreferences, Context appContext) {
    return new OktaOAuth2RefreshTokenSyncUseCase(jbPreferences, oktaSyncService, clock, ttlPreferences, appContext);
  }

  @Override
  public OktaOAuth2RefreshTokenSyncUseCase get() {
    // A new use case is built on every call. Providers are resolved left to right because Java
    // evaluates arguments in that order.
    return new OktaOAuth2RefreshTokenSyncUseCase(jbPreferencesProvider.get(), oktaSyncServiceProvider.get(), clockProvider.get(), ttlPreferencesProvider.get(), appContextProvider.get());
  }
}
