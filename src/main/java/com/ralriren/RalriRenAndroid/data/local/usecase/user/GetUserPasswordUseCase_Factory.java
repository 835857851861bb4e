/*
 * Supplies GetUserPasswordUseCase objects, which take no arguments, through a single shared and
 * stateless factory.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.user;

import dagger.internal.Factory;

public final class GetUserPasswordUseCase_Factory implements Factory<GetUserPasswordUseCase> {
  private static final GetUserPasswordUseCase_Factory INSTANCE = new GetUserPasswordUseCase_Factory();

  @Override
  public GetUserPasswordUseCase get() {
    // Builds a fresh object on every call.
    return new GetUserPasswordUseCase();
  }

  public static GetUserPasswordUseCase_Factory create() {
    // Returns the same INSTANCE every time, since there are no providers to capture.
    return INSTANCE;
  }

  public static GetUserPasswordUseCase newGetUserPasswordUseCase() {
    return new GetUserPasswordUseCase();
  }
}
