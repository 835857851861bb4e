/*
 * Hands out GetFirebaseTokenUseCase objects, which need no dependencies, so a single stateless
 * INSTANCE answers every create() call while get() still returns a fresh use case each time.
 */
package com.ralriren.RalriRenAndroid.data.usecase.notifiation;

import dagger.internal.Factory;

public final class GetFirebaseTokenUseCase_Factory implements Factory<GetFirebaseTokenUseCase> {
  private static final GetFirebaseTokenUseCase_Factory INSTANCE = new GetFirebaseTokenUseCase_Factory();

  @Override
  public GetFirebaseTokenUseCase get() {
    return newGetFirebaseTokenUseCase();
  }

  public static GetFirebaseTokenUseCase_Factory create() {
    return INSTANCE;
  }

  public static GetFirebaseTokenUseCase newGetFirebaseTokenUseCase() {
    return new GetFirebaseTokenUseCase();
  }
}
