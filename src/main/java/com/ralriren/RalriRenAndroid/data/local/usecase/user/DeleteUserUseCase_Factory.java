/*
 * Creates DeleteUserUseCase instances, each given the UserDao that the held Provider returns at
 * the time get is called.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.user;

import com.ralriren.RalriRenAndroid.data.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteUserUseCase_Factory implements Factory<DeleteUserUseCase> {
  private final Provider<UserDao> userDaoProvider;

  public DeleteUserUseCase_Factory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public DeleteUserUseCase get() {
    return new DeleteUserUseCase(userDaoProvider.get());
  }

  public static DeleteUserUseCase_Factory create(Provider<UserDao> userDaoProvider) {
    return new DeleteUserUseCase_Factory(userDaoProvider);
  }

  /**
   * Bypasses the provider and wraps the supplied DAO directly.
   */
  public static DeleteUserUseCase newDeleteUserUseCase(UserDao userDao) {
    return new DeleteUserUseCase(userDao);
  }
}
