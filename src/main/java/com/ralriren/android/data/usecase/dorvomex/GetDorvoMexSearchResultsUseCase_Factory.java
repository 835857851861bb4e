/*
 * Supplies GetDorvoMexSearchResultsUseCase, which takes no dependencies, through a Dagger factory
 * whose single instance lives in a lazily loaded holder.
 */
package com.ralriren.android.data.usecase.dorvomex;

import dagger.internal.Factory;

public final class GetDorvoMexSearchResultsUseCase_Factory implements Factory<GetDorvoMexSearchResultsUseCase> {
  @Override
  public GetDorvoMexSearchResultsUseCase get() {
    return newInstance();
  }

  public static GetDorvoMexSearchResultsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetDorvoMexSearchResultsUseCase newInstance() {
    return new GetDorvoMexSearchResultsUseCase();
  }

  /**
   * The JVM initialises this holder on the first create call, so the shared factory is built only
   * once.
   */
  private static final class InstanceHolder {
    private static final GetDorvoMexSearchResultsUseCase_Factory INSTANCE = new GetDorvoMexSearchResultsUseCase_Factory();
  }
}
