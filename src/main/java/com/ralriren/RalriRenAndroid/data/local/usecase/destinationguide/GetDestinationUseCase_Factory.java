package com.ralriren.RalriRenAndroid.data.local.usecase.destinationguide;

import c.a.d_2;

import com.ralriren.RalriRenAndroid.data.dao.DestinationDao;

import e.a.a_2;

/**
 * Factory that builds a new GetDestinationUseCase on each get(), pulling the DestinationDao from
 * its provider at that moment rather than at construction.
 */
public final class GetDestinationUseCase_Factory implements d_2<GetDestinationUseCase> {
  private final a_2<DestinationDao> destinationDaoProvider;

  public GetDestinationUseCase_Factory(a_2<DestinationDao> destinationDaoProvider) {
    this.destinationDaoProvider = destinationDaoProvider;
  }

  @Override
  public GetDestinationUseCase get() {
    return newGetDestinationUseCase(destinationDaoProvider.get());
  }

  public static GetDestinationUseCase_Factory create(a_2<DestinationDao> destinationDaoProvider) {
    return new GetDestinationUseCase_Factory(destinationDaoProvider);
  }

  /**
   * Static entry point so callers can build the use case from a DAO they already hold, without a
   * provider.
   */
  public static GetDestinationUseCase newGetDestinationUseCase(DestinationDao destinationDao) {
    return new GetDestinationUseCase(destinationDao);
  }
}
