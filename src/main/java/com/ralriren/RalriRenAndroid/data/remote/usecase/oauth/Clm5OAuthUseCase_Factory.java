/*
 * Builds Clm5OAuthUseCase instances from three providers: application context, Clm5OAuthService
 * and JBPreferences. The providers are stored once at construction. Every get() pulls a value from
 * each of them and passes the three to a new use case, so nothing is cached here.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.oauth;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.data.remote.api.Clm5OAuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Clm5OAuthUseCase_Factory implements Factory<Clm5OAuthUseCase> {
  /**
   * Each provider field is final and set only by the constructor. None is checked for null, so a
   * null provider shows up as a NullPointerException on the first get().
   */
  private final Provider<Context> appContextProvider;

  private final Provider<Clm5OAuthService> clm5OAuthServiceProvider;

  private final Provider<JBPreferences> jbPreferencesProvider;

  public Clm5OAuthUseCase_Factory(Provider<Context> appContextProvider,
      Provider<Clm5OAuthService> clm5OAuthServiceProvider,
      Provider<JBPreferences> jbPreferencesProvider) {
    this.appContextProvider = appContextProvider;
    this.clm5OAuthServiceProvider = clm5OAuthServiceProvider;
    this.jbPreferencesProvider = jbPreferencesProvider;
  }

  public static Clm5OAuthUseCase_Factory create(Provider<Context> appContextProvider,
      Provider<Clm5OAuthService> clm5OAuthServiceProvider,
      Provider<JBPreferences> jbPreferencesProvider) {
    return new Clm5OAuthUseCase_Factory(appContextProvider, clm5OAuthServiceProvider, jbPreferencesProvider);
  }

  public static Clm5OAuthUseCase newClm5OAuthUseCase(Context appContext,
      Clm5OAuthService clm5OAuthService, JBPreferences jbPreferences) {
    return new Clm5OAuthUseCase(appContext, clm5OAuthService, jbPreferences);
  }

  @Override
  public Clm5OAuthUseCase get() {
    return new Clm5OAuthUseCase(appContextProvider.get(), clm5OAuthServiceProvider.get(), jbPreferencesProvider.get());
  }
}
