/*
 * Builds UserControllerImpl instances for Dagger injection from seventeen javax.inject Providers,
 * one for each constructor argument. The constructor and the static create() only store the
 * providers, and nothing is requested from them until get() runs. Each get() call asks every
 * provider for a value, in the same order as the UserControllerImpl constructor's parameters. It
 * passes them to the static newUserControllerImpl, the one place that calls that constructor.
 * Whether two get() calls share dependency objects depends on the providers passed in, not on this
 * class.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.ClearTripsUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.user.CreateUserFromSsoResponseUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.user.DeleteUserUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserPasswordUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.user.UpdateUserUseCase;
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.TrueBlueProfileApiClient;
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.TrueBlueProfileImageApiClient;
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.UserSignUpApiClient;
import com.ralriren.RalriRenAndroid.data.remote.repository.IAmRepository;
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2RefreshTokenUseCase;
import com.ralriren.RalriRenAndroid.data.usecase.user.GetUserTokenUseCase;
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields;
import com.ralriren.RalriRenAndroid.auth.okta.OktaLogoutUseCase;
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils;
import com.ralriren.RalriRenAndroid.utilities.AndroidUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserControllerImpl_Factory implements Factory<UserControllerImpl> {
  /**
   * Each field holds a Provider rather than the dependency itself, so the dependency is looked up
   * only when get() runs. Holding a provider does not create or fetch anything.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IAmRepository> iAmRepositoryProvider;

  private final Provider<TrueBlueProfileApiClient> trueBlueProfileApiClientProvider;

  private final Provider<UserSignUpApiClient> signUpApiClientProvider;

  private final Provider<TrueBlueProfileImageApiClient> trueBlueProfileImageApiClientProvider;

  private final Provider<AlarmUtils> alarmUtilsProvider;

  private final Provider<AndroidUtils> androidUtilsProvider;

  private final Provider<OktaOAuth2RefreshTokenUseCase> oktaOAuth2RefreshTokenUseCaseProvider;

  private final Provider<OktaLogoutUseCase> oktaLogoutUseCaseProvider;

  /**
   * This field supplies a GetUserTokenUseCase. It becomes the tenth constructor argument, the
   * parameter named getOktaGetTokenUseCase in newUserControllerImpl.
   */
  private final Provider<GetUserTokenUseCase> getOktaGetTokenUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetUserPasswordUseCase> getUserPasswordUseCaseProvider;

  private final Provider<DeleteUserUseCase> deleteUserUseCaseProvider;

  private final Provider<UpdateUserUseCase> updateUserUseCaseProvider;

  private final Provider<CreateUserFromSsoResponseUseCase> createUserFromSsoResponseUseCaseProvider;

  private final Provider<ClearTripsUseCase> clearTripsUseCaseProvider;

  /**
   * This is the last provider, and its value is the final argument. A new controller dependency
   * must be added to the field list, to the parameters of both the constructor and create(), to
   * get(), and to newUserControllerImpl, in matching positions.
   */
  private final Provider<SavedSearchFields> savedSearchFieldsProvider;

  public UserControllerImpl_Factory(Provider<Context> contextProvider,
      Provider<IAmRepository> iAmRepositoryProvider,
      Provider<TrueBlueProfileApiClient> trueBlueProfileApiClientProvider,
      Provider<UserSignUpApiClient> signUpApiClientProvider,
      Provider<TrueBlueProfileImageApiClient> trueBlueProfileImageApiClientProvider,
      Provider<AlarmUtils> alarmUtilsProvider, Provider<AndroidUtils> androidUtilsProvider,
      Provider<OktaOAuth2RefreshTokenUseCase> oktaOAuth2RefreshTokenUseCaseProvider,
      Provider<OktaLogoutUseCase> oktaLogoutUseCaseProvider,
      Provider<GetUserTokenUseCase> getOktaGetTokenUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserPasswordUseCase> getUserPasswordUseCaseProvider,
      Provider<DeleteUserUseCase> deleteUserUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider,
      Provider<CreateUserFromSsoResponseUseCase> createUserFromSsoResponseUseCaseProvider,
      Provider<ClearTripsUseCase> clearTripsUseCaseProvider,
      Provider<SavedSearchFields> savedSearchFieldsProvider) {
    // These are plain assignments, so a null provider is accepted here and surfaces as a
    // NullPointerException the first time get() calls it.
    this.contextProvider = contextProvider;
    this.iAmRepositoryProvider = iAmRepositoryProvider;
    this.trueBlueProfileApiClientProvider = trueBlueProfileApiClientProvider;
    this.signUpApiClientProvider = signUpApiClientProvider;
    this.trueBlueProfileImageApiClientProvider = trueBlueProfileImageApiClientProvider;
    this.alarmUtilsProvider = alarmUtilsProvider;
    this.androidUtilsProvider = androidUtilsProvider;
    this.oktaOAuth2RefreshTokenUseCaseProvider = oktaOAuth2RefreshTokenUseCaseProvider;
    this.oktaLogoutUseCaseProvider = oktaLogoutUseCaseProvider;
    this.getOktaGetTokenUseCaseProvider = getOktaGetTokenUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getUserPasswordUseCaseProvider = getUserPasswordUseCaseProvider;
    this.deleteUserUseCaseProvider = deleteUserUseCaseProvider;
    this.updateUserUseCaseProvider = updateUserUseCaseProvider;
    this.createUserFromSsoResponseUseCaseProvider = createUserFromSsoResponseUseCaseProvider;
    this.clearTripsUseCaseProvider = clearTripsUseCaseProvider;
    this.savedSearchFieldsProvider = savedSearchFieldsProvider;
  }

  /**
   * Each call builds a new UserControllerImpl and this factory keeps no instance, so any
   * single-instance behaviour must come from how the injector wraps this factory.
   */
  @Override
  public UserControllerImpl get() {
    // Java evaluates the arguments left to right, so if one provider's get() throws, the providers
    // after it are not called and no controller is built.
    return newUserControllerImpl(contextProvider.get(), iAmRepositoryProvider.get(), trueBlueProfileApiClientProvider.get(), signUpApiClientProvider.get(), trueBlueProfileImageApiClientProvider.get(), alarmUtilsProvider.get(), androidUtilsProvider.get(), oktaOAuth2RefreshTokenUseCaseProvider.get(), oktaLogoutUseCaseProvider.get(), getOktaGetTokenUseCaseProvider.get(), getUserUseCaseProvider.get(), getUserPasswordUseCaseProvider.get(), deleteUserUseCaseProvider.get(), updateUserUseCaseProvider.get(), createUserFromSsoResponseUseCaseProvider.get(), clearTripsUseCaseProvider.get(), savedSearchFieldsProvider.get());
  }

  /**
   * Static entry point for the injector's wiring. It forwards the providers unchanged to the
   * constructor and returns a new factory on every call, with no caching.
   */
  public static UserControllerImpl_Factory create(Provider<Context> contextProvider,
      Provider<IAmRepository> iAmRepositoryProvider,
      Provider<TrueBlueProfileApiClient> trueBlueProfileApiClientProvider,
      Provider<UserSignUpApiClient> signUpApiClientProvider,
      Provider<TrueBlueProfileImageApiClient> trueBlueProfileImageApiClientProvider,
      Provider<AlarmUtils> alarmUtilsProvider, Provider<AndroidUtils> androidUtilsProvider,
      Provider<OktaOAuth2RefreshTokenUseCase> oktaOAuth2RefreshTokenUseCaseProvider,
      Provider<OktaLogoutUseCase> oktaLogoutUseCaseProvider,
      Provider<GetUserTokenUseCase> getOktaGetTokenUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserPasswordUseCase> getUserPasswordUseCaseProvider,
      Provider<DeleteUserUseCase> deleteUserUseCaseProvider,
      Provider<UpdateUserUseCase> updateUserUseCaseProvider,
      Provider<CreateUserFromSsoResponseUseCase> createUserFromSsoResponseUseCaseProvider,
      Provider<ClearTripsUseCase> clearTripsUseCaseProvider,
      Provider<SavedSearchFields> savedSearchFieldsProvider) {
    return new UserControllerImpl_Factory(contextProvider, iAmRepositoryProvider, trueBlueProfileApiClientProvider, signUpApiClientProvider, trueBlueProfileImageApiClientProvider, alarmUtilsProvider, androidUtilsProvider, oktaOAuth2RefreshTokenUseCaseProvider, oktaLogoutUseCaseProvider, getOktaGetTokenUseCaseProvider, getUserUseCaseProvider, getUserPasswordUseCaseProvider, deleteUserUseCaseProvider, updateUserUseCaseProvider, createUserFromSsoResponseUseCaseProvider, clearTripsUseCaseProvider, savedSearchFieldsProvider);
  }

  /**
   * Takes ready-made dependencies instead of providers, so code that already holds the objects can
   * build the controller without any Provider. get() routes through here, so construction stays in
   * one method.
   */
  public static UserControllerImpl newUserControllerImpl(Context context, IAmRepository iAmRepository, TrueBlueProfileApiClient trueBlueProfileApiClient, UserSignUpApiClient signUpApiClient, TrueBlueProfileImageApiClient trueBlueProfileImageApiClient, AlarmUtils alarmUtils, AndroidUtils androidUtils, OktaOAuth2RefreshTokenUseCase oktaOAuth2RefreshTokenUseCase, OktaLogoutUseCase oktaLogoutUseCase, GetUserTokenUseCase getOktaGetTokenUseCase, GetUserUseCase getUserUseCase, GetUserPasswordUseCase getUserPasswordUseCase, DeleteUserUseCase deleteUserUseCase, UpdateUserUseCase updateUserUseCase, CreateUserFromSsoResponseUseCase createUserFromSsoResponseUseCase, ClearTripsUseCase clearTripsUseCase, SavedSearchFields savedSearchFields) {
    // The arguments are positional, so their order must stay in step with the UserControllerImpl
    // constructor whenever either one changes.
    return new UserControllerImpl(context, iAmRepository, trueBlueProfileApiClient, signUpApiClient, trueBlueProfileImageApiClient, alarmUtils, androidUtils, oktaOAuth2RefreshTokenUseCase, oktaLogoutUseCase, getOktaGetTokenUseCase, getUserUseCase, getUserPasswordUseCase, deleteUserUseCase, updateUserUseCase, createUserFromSsoResponseUseCase, clearTripsUseCase, savedSearchFields);
  }
}
