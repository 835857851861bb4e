/*
 * Supplies GetDorvoMexVenueDetailsUseCase, which needs no dependencies, through a Dagger factory
 * that is itself shared.
 */
package com.ralriren.android.data.usecase.dorvomex;

import dagger.internal.Factory;

public final class GetDorvoMexVenueDetailsUseCase_Factory implements Factory<GetDorvoMexVenueDetailsUseCase> {
  @Override
  public GetDorvoMexVenueDetailsUseCase get() {
    return newInstance();
  }

  public static GetDorvoMexVenueDetailsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * get still returns a new use case on every call; only the factory is shared.
   */
  public static GetDorvoMexVenueDetailsUseCase newInstance() {
    return new GetDorvoMexVenueDetailsUseCase();
  }

  private static final class InstanceHolder {
    private static final GetDorvoMexVenueDetailsUseCase_Factory INSTANCE = new GetDorvoMexVenueDetailsUseCase_Factory();
  }
}
