/*
 * Builds SaveDestinationGuideUseCase from a DestinationDao provider: get asks the provider for a
 * DAO on each call and delegates to newInstance.
 */
package com.ralriren.android.data.local.usecase.destinationguide;

import com.ralriren.core.data.dao.DestinationDao;

import mo.Provider;

import vm.Factory;

public final class SaveDestinationGuideUseCase_Factory implements Factory<SaveDestinationGuideUseCase> {
  private final Provider<DestinationDao> destinationDaoProvider;

  public SaveDestinationGuideUseCase_Factory(Provider<DestinationDao> destinationDaoProvider) {
    this.destinationDaoProvider = destinationDaoProvider;
  }

  @Override
  public SaveDestinationGuideUseCase get() {
    return newInstance(destinationDaoProvider.get());
  }

  public static SaveDestinationGuideUseCase_Factory create(
      Provider<DestinationDao> destinationDaoProvider) {
    return new SaveDestinationGuideUseCase_Factory(destinationDaoProvider);
  }

  /**
   * Static, so a caller that already holds a DAO can build the use case without a factory or
   * provider.
   */
  public static SaveDestinationGuideUseCase newInstance(DestinationDao destinationDao) {
    return new SaveDestinationGuideUseCase(destinationDao);
  }
}
