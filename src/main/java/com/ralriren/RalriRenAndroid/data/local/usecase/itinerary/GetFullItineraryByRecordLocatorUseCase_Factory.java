package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Builds a new use case on every get() call, with the DAO taken from the provider at that moment.
 */
public final class GetFullItineraryByRecordLocatorUseCase_Factory implements d_2<GetFullItineraryByRecordLocatorUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetFullItineraryByRecordLocatorUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetFullItineraryByRecordLocatorUseCase get() {
    // The DAO is resolved here, not at construction, so creating this factory never touches the
    // provider.
    return newGetFullItineraryByRecordLocatorUseCase(itineraryDaoProvider.get());
  }

  public static GetFullItineraryByRecordLocatorUseCase_Factory create(a<ItineraryDao> itineraryDaoProvider) {
    return new GetFullItineraryByRecordLocatorUseCase_Factory(itineraryDaoProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold a DAO.
   */
  public static GetFullItineraryByRecordLocatorUseCase newGetFullItineraryByRecordLocatorUseCase(
      ItineraryDao itineraryDao) {
    return new GetFullItineraryByRecordLocatorUseCase(itineraryDao);
  }
}
