/*
 * Builds GetUserTokenUseCase objects for dependency injection from eight providers: the app
 * context, JBPreferences, four Okta use cases, the token-expiry check and the stored-password use
 * case. The constructor or create() only stores the providers. Each get() then asks every provider
 * for its value, in constructor order, and passes the values to newGetUserTokenUseCase, which
 * calls the use case constructor directly.
 */
package com.ralriren.RalriRenAndroid.data.usecase.user;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences;
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserPasswordUseCase;
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaAuthNUseCase;
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2AuthorizeUseCase;
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2RefreshTokenUseCase;
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2TokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserTokenUseCase_Factory implements Factory<GetUserTokenUseCase> {
  /**
   * Providers are kept instead of values, so no dependency is resolved until get() runs.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<JBPreferences> jbPreferencesProvider;

  private final Provider<OktaAuthNUseCase> oktaAuthNUseCaseProvider;

  private final Provider<OktaOAuth2AuthorizeUseCase> oktaOAuth2AuthorizeUseCaseProvider;

  private final Provider<OktaOAuth2TokenUseCase> oktaOAuth2TokenUseCaseProvider;

  private final Provider<OktaOAuth2RefreshTokenUseCase> oktaOAuth2RefreshTokenUseCaseProvider;

  private final Provider<IsUserTokenExpiredUseCase> isUserTokenExpiredUseCaseProvider;

  private final Provider<GetUserPasswordUseCase> getUserPasswordUseCaseProvider;

  public GetUserTokenUseCase_Factory(
      Provider<Context> appContextProvider,
      Provider<JBPreferences> jbPreferencesProvider,
      Provider<OktaAuthNUseCase> oktaAuthNUseCaseProvider,
      Provider<OktaOAuth2AuthorizeUseCase> oktaOAuth2AuthorizeUseCaseProvider,
      Provider<OktaOAuth2TokenUseCase> oktaOAuth2TokenUseCaseProvider,
      Provider<OktaOAuth2RefreshTokenUseCase> oktaOAuth2RefreshTokenUseCaseProvider,
      Provider<IsUserTokenExpiredUseCase> isUserTokenExpiredUseCaseProvider,
      Provider<GetUserPasswordUseCase> getUserPasswordUseCaseProvider) {
    this.appContextProvider = appContextProvider;
    this.jbPreferencesProvider = jbPreferencesProvider;
    this.oktaAuthNUseCaseProvider = oktaAuthNUseCaseProvider;
    this.oktaOAuth2AuthorizeUseCaseProvider = oktaOAuth2AuthorizeUseCaseProvider;
    this.oktaOAuth2TokenUseCaseProvider = oktaOAuth2TokenUseCaseProvider;
    this.oktaOAuth2RefreshTokenUseCaseProvider = oktaOAuth2RefreshTokenUseCaseProvider;
    this.isUserTokenExpiredUseCaseProvider = isUserTokenExpiredUseCaseProvider;
    this.getUserPasswordUseCaseProvider = getUserPasswordUseCaseProvider;
  }

  /**
   * Each call resolves all eight providers again and always constructs a new GetUserTokenUseCase.
   * Whether the dependencies inside it are shared between calls depends only on the providers that
   * were passed in.
   */
  @Override
  public GetUserTokenUseCase get() {
    return newGetUserTokenUseCase(appContextProvider.get(), jbPreferencesProvider.get(), oktaAuthNUseCaseProvider.get(), oktaOAuth2AuthorizeUseCaseProvider.get(), oktaOAuth2TokenUseCaseProvider.get(), oktaOAuth2RefreshTokenUseCaseProvider.get(), isUserTokenExpiredUseCaseProvider.get(), getUserPasswordUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor. It takes the same providers in the same order.
   */
  public static GetUserTokenUseCase_Factory create(Provider<Context> appContextProvider,
      Provider<JBPreferences> jbPreferencesProvider, Provider<OktaAuthNUseCase> oktaAuthNUseCaseProvider,
      Provider<OktaOAuth2AuthorizeUseCase> oktaOAuth2AuthorizeUseCaseProvider,
      Provider<OktaOAuth2TokenUseCase> oktaOAuth2TokenUseCaseProvider,
      Provider<OktaOAuth2RefreshTokenUseCase> oktaOAuth2RefreshTokenUseCaseProvider,
      Provider<IsUserTokenExpiredUseCase> isUserTokenExpiredUseCaseProvider,
      Provider<GetUserPasswordUseCase> getUserPasswordUseCaseProvider) {
    return new GetUserTokenUseCase_Factory(appContextProvider, jbPreferencesProvider, oktaAuthNUseCaseProvider, oktaOAuth2AuthorizeUseCaseProvider, oktaOAuth2TokenUseCaseProvider, oktaOAuth2RefreshTokenUseCaseProvider, isUserTokenExpiredUseCaseProvider, getUserPasswordUseCaseProvider);
  }

  /**
   * Builds the use case from values already in hand and bypasses the providers. The argument order
   * must match the GetUserTokenUseCase constructor, because the values are forwarded positionally.
   */
  public static GetUserTokenUseCase newGetUserTokenUseCase(Context appContext,
      JBPreferences jbPreferences, OktaAuthNUseCase oktaAuthNUseCase,
      OktaOAuth2AuthorizeUseCase oktaOAuth2AuthorizeUseCase,
      OktaOAuth2TokenUseCase oktaOAuth2TokenUseCase,
      OktaOAuth2RefreshTokenUseCase oktaOAuth2RefreshTokenUseCase,
      IsUserTokenExpiredUseCase isUserTokenExpiredUseCase,
      GetUserPasswordUseCase getUserPasswordUseCase) {
    return new GetUserTokenUseCase(appContext, jbPreferences, oktaAuthNUseCase, oktaOAuth2AuthorizeUseCase, oktaOAuth2TokenUseCase, oktaOAuth2RefreshTokenUseCase, isUserTokenExpiredUseCase, getUserPasswordUseCase);
  }
}
