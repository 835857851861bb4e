/*
 * Provides UpdateUserUseCase instances. The UserDao each one needs comes from the Provider
 * captured at construction and is looked up every time get runs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.user;

import com.ralriren.RalriRenAndroid.data.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserUseCase_Factory implements Factory<UpdateUserUseCase> {
  private final Provider<UserDao> userDaoProvider;

  public UpdateUserUseCase_Factory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public UpdateUserUseCase get() {
    return new UpdateUserUseCase(userDaoProvider.get());
  }

  public static UpdateUserUseCase_Factory create(Provider<UserDao> userDaoProvider) {
    return new UpdateUserUseCase_Factory(userDaoProvider);
  }

  /**
   * For callers that already hold a UserDao; no provider is involved.
   */
  public static UpdateUserUseCase newUpdateUserUseCase(UserDao userDao) {
    return new UpdateUserUseCase(userDao);
  }
}
