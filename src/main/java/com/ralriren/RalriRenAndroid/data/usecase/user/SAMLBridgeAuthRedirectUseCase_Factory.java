/*
 * Builds SAMLBridgeAuthRedirectUseCase objects from five providers: the redirect service, a
 * Context, UserController, GetUserUseCase and GetUserTokenUseCase. The constructor and create()
 * only keep the providers. Each get() resolves all five providers, in constructor order, and hands
 * them to newSAMLBridgeAuthRedirectUseCase, which always constructs a new use case.
 */
package com.ralriren.RalriRenAndroid.data.usecase.user;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.SAMLBridgeAuthRedirectService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SAMLBridgeAuthRedirectUseCase_Factory implements Factory<SAMLBridgeAuthRedirectUseCase> {
  private final Provider<SAMLBridgeAuthRedirectService> samlBridgeAuthRedirectServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  /**
   * GetUserTokenUseCase is one of the dependencies, so any provider passed here must be able to
   * build that use case and its eight inputs.
   */
  private final Provider<GetUserTokenUseCase> getUserTokenUseCaseProvider;

  public SAMLBridgeAuthRedirectUseCase_Factory(
      Provider<SAMLBridgeAuthRedirectService> samlBridgeAuthRedirectServiceProvider,
      Provider<Context> contextProvider, Provider<UserController> userControllerProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserTokenUseCase> getUserTokenUseCaseProvider) {
    this.samlBridgeAuthRedirectServiceProvider = samlBridgeAuthRedirectServiceProvider;
    this.contextProvider = contextProvider;
    this.userControllerProvider = userControllerProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getUserTokenUseCaseProvider = getUserTokenUseCaseProvider;
  }

  /**
   * Every call resolves each provider again. Sharing between calls is decided by the providers,
   * not here.
   */
  @Override
  public SAMLBridgeAuthRedirectUseCase get() {
    return newSAMLBridgeAuthRedirectUseCase(samlBridgeAuthRedirectServiceProvider.get(), contextProvider.get(), userControllerProvider.get(), getUserUseCaseProvider.get(), getUserTokenUseCaseProvider.get());
  }

  public static SAMLBridgeAuthRedirectUseCase_Factory create(
      Provider<SAMLBridgeAuthRedirectService> samlBridgeAuthRedirectServiceProvider,
      Provider<Context> contextProvider, Provider<UserController> userControllerProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserTokenUseCase> getUserTokenUseCaseProvider) {
    return new SAMLBridgeAuthRedirectUseCase_Factory(samlBridgeAuthRedirectServiceProvider, contextProvider, userControllerProvider, getUserUseCaseProvider, getUserTokenUseCaseProvider);
  }

  /**
   * Builds from values already in hand. Arguments are forwarded positionally, so their order must
   * match the SAMLBridgeAuthRedirectUseCase constructor.
   */
  public static SAMLBridgeAuthRedirectUseCase newSAMLBridgeAuthRedirectUseCase(
      SAMLBridgeAuthRedirectService samlBridgeAuthRedirectService, Context context,
      UserController userController, GetUserUseCase getUserUseCase,
      GetUserTokenUseCase getUserTokenUseCase) {
    return new SAMLBridgeAuthRedirectUseCase(samlBridgeAuthRedirectService, context, userController, getUserUseCase, getUserTokenUseCase);
  }
}
