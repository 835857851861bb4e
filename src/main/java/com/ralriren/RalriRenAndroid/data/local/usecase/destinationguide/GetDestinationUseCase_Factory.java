/*
 * Dagger factory for GetDestinationUseCase. get() asks the stored DestinationDao provider for a
 * DAO on every call and builds a new use case from it. The static create and
 * newGetDestinationUseCase methods build the factory or the use case directly.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.destinationguide;

import dagger.internal.Factory;

import com.ralriren.RalriRenAndroid.data.dao.DestinationDao;

import javax.inject.Provider;

public final class GetDestinationUseCase_Factory implements Factory<GetDestinationUseCase> {
  private final Provider<DestinationDao> destinationDaoProvider;

  public GetDestinationUseCase_Factory(Provider<DestinationDao> destinationDaoProvider) {
    this.destinationDaoProvider = destinationDaoProvider;
  }

  @Override
  public GetDestinationUseCase get() {
    return newGetDestinationUseCase(destinationDaoProvider.get());
  }

  public static GetDestinationUseCase_Factory create(Provider<DestinationDao> destinationDaoProvider) {
    return new GetDestinationUseCase_Factory(destinationDaoProvider);
  }

  public static GetDestinationUseCase newGetDestinationUseCase(DestinationDao destinationDao) {
    return new GetDestinationUseCase(destinationDao);
  }
}
