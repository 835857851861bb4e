/*
 * Supplies SaveOktaOAuth2TokenUseCase built from JBPreferences and a Clock. Because Factory
 * extends Provider, this class can act as the save use case provider that the Okta token and
 * refresh-token factories take. Every get() resolves both providers and returns a new instance.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.utilities.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveOktaOAuth2TokenUseCase_Factory implements Factory<SaveOktaOAuth2TokenUseCase> {
  private final Provider<JBPreferences> jbPreferencesProvider;

  private final Provider<Clock> clockProvider;

  public SaveOktaOAuth2TokenUseCase_Factory(Provider<JBPreferences> jbPreferencesProvider,
      Provider<Clock> clockProvider) {
    this.jbPreferencesProvider = jbPreferencesProvider;
    this.clockProvider = clockProvider;
  }

  public static SaveOktaOAuth2TokenUseCase_Factory create(
      Provider<JBPreferences> jbPreferencesProvider, Provider<Clock> clockProvider) {
    return new SaveOktaOAuth2TokenUseCase_Factory(jbPreferencesProvider, clockProvider);
  }

  /**
   * Builds the use case directly from resolved values, preferences first and clock second, as in
   * the constructor.
   */
  public static SaveOktaOAuth2TokenUseCase newSaveOktaOAuth2TokenUseCase(
      JBPreferences jbPreferences, Clock clock) {
    return new SaveOktaOAuth2TokenUseCase(jbPreferences, clock);
  }

  @Override
  public SaveOktaOAuth2TokenUseCase get() {
    return new SaveOktaOAuth2TokenUseCase(jbPreferencesProvider.get(), clockProvider.get());
  }
}
