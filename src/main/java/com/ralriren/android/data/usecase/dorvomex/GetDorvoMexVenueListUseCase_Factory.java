/*
 * Supplies GetDorvoMexVenueListUseCase, which needs no dependencies: create hands out one shared
 * factory, and get builds a fresh use case each time.
 */
package com.ralriren.android.data.usecase.dorvomex;

import dagger.internal.Factory;

public final class GetDorvoMexVenueListUseCase_Factory implements Factory<GetDorvoMexVenueListUseCase> {
  @Override
  public GetDorvoMexVenueListUseCase get() {
    return newInstance();
  }

  public static GetDorvoMexVenueListUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetDorvoMexVenueListUseCase newInstance() {
    return new GetDorvoMexVenueListUseCase();
  }

  /**
   * Class initialisation of this nested holder makes INSTANCE lazy and creates it only once.
   */
  private static final class InstanceHolder {
    private static final GetDorvoMexVenueListUseCase_Factory INSTANCE = new GetDorvoMexVenueListUseCase_Factory();
  }
}
