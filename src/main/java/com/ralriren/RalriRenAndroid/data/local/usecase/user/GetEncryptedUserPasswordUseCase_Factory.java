/*
 * Builds GetEncryptedUserPasswordUseCase objects, which take no constructor arguments, so the
 * factory keeps no state.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.user;

import dagger.internal.Factory;

public final class GetEncryptedUserPasswordUseCase_Factory implements Factory<GetEncryptedUserPasswordUseCase> {
  /**
   * One stateless factory is enough for all callers, so create hands out this shared object
   * instead of a new one.
   */
  private static final GetEncryptedUserPasswordUseCase_Factory INSTANCE = new GetEncryptedUserPasswordUseCase_Factory();

  @Override
  public GetEncryptedUserPasswordUseCase get() {
    // Although the factory is shared, each call still makes a new use case.
    return new GetEncryptedUserPasswordUseCase();
  }

  public static GetEncryptedUserPasswordUseCase_Factory create() {
    return INSTANCE;
  }

  public static GetEncryptedUserPasswordUseCase newGetEncryptedUserPasswordUseCase() {
    return new GetEncryptedUserPasswordUseCase();
  }
}
