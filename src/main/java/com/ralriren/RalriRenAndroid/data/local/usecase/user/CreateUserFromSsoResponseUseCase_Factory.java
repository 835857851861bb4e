/*
 * Produces CreateUserFromSsoResponseUseCase objects that combine a UserDao with a
 * GetEncryptedUserPasswordUseCase. Both come from Providers held since construction and are
 * resolved again on every get call.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.user;

import com.ralriren.RalriRenAndroid.data.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateUserFromSsoResponseUseCase_Factory implements Factory<CreateUserFromSsoResponseUseCase> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<GetEncryptedUserPasswordUseCase> getEncryptedPasswordUseCaseProvider;

  public CreateUserFromSsoResponseUseCase_Factory(Provider<UserDao> userDaoProvider,
      Provider<GetEncryptedUserPasswordUseCase> getEncryptedPasswordUseCaseProvider) {
    this.userDaoProvider = userDaoProvider;
    this.getEncryptedPasswordUseCaseProvider = getEncryptedPasswordUseCaseProvider;
  }

  @Override
  public CreateUserFromSsoResponseUseCase get() {
    // The DAO is resolved before the password use case, matching the order of the use case
    // constructor's parameters.
    return new CreateUserFromSsoResponseUseCase(userDaoProvider.get(), getEncryptedPasswordUseCaseProvider.get());
  }

  public static CreateUserFromSsoResponseUseCase_Factory create(
      Provider<UserDao> userDaoProvider,
      Provider<GetEncryptedUserPasswordUseCase> getEncryptedPasswordUseCaseProvider) {
    return new CreateUserFromSsoResponseUseCase_Factory(userDaoProvider, getEncryptedPasswordUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold both collaborators; it performs no
   * provider lookups.
   */
  public static CreateUserFromSsoResponseUseCase newCreateUserFromSsoResponseUseCase(
      UserDao userDao,
      GetEncryptedUserPasswordUseCase getEncryptedUserPasswordUseCase) {
    return new CreateUserFromSsoResponseUseCase(userDao, getEncryptedUserPasswordUseCase);
  }
}
