/*
 * Creates GetUserUseCase objects around a UserDao that is requested from the stored Provider on
 * each get call rather than once up front.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.user;

import com.ralriren.RalriRenAndroid.data.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserUseCase_Factory implements Factory<GetUserUseCase> {
  private final Provider<UserDao> userDaoProvider;

  public GetUserUseCase_Factory(Provider<UserDao> userDaoProvider) {
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public GetUserUseCase get() {
    return new GetUserUseCase(userDaoProvider.get());
  }

  /**
   * Each call wraps the given provider in a new factory object.
   */
  public static GetUserUseCase_Factory create(Provider<UserDao> userDaoProvider) {
    return new GetUserUseCase_Factory(userDaoProvider);
  }

  public static GetUserUseCase newGetUserUseCase(UserDao userDao) {
    return new GetUserUseCase(userDao);
  }
}
