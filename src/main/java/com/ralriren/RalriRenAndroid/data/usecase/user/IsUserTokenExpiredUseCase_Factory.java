/*
 * Builds IsUserTokenExpiredUseCase objects from a JBPreferences provider and a Clock provider.
 * get() resolves both providers and constructs a new use case on every call. create() and the
 * constructor only store the providers, and newIsUserTokenExpiredUseCase builds directly from
 * given values.
 */
package com.ralriren.RalriRenAndroid.data.usecase.user;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.utilities.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsUserTokenExpiredUseCase_Factory implements Factory<IsUserTokenExpiredUseCase> {
  private final Provider<JBPreferences> jbPreferencesProvider;

  private final Provider<Clock> clockProvider;

  public IsUserTokenExpiredUseCase_Factory(Provider<JBPreferences> jbPreferencesProvider,
      Provider<Clock> clockProvider) {
    this.jbPreferencesProvider = jbPreferencesProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public IsUserTokenExpiredUseCase get() {
    return newIsUserTokenExpiredUseCase(jbPreferencesProvider.get(), clockProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static IsUserTokenExpiredUseCase_Factory create(Provider<JBPreferences> jbPreferencesProvider,
      Provider<Clock> clockProvider) {
    return new IsUserTokenExpiredUseCase_Factory(jbPreferencesProvider, clockProvider);
  }

  public static IsUserTokenExpiredUseCase newIsUserTokenExpiredUseCase(JBPreferences jbPreferences,
      Clock clock) {
    return new IsUserTokenExpiredUseCase(jbPreferences, clock);
  }
}
