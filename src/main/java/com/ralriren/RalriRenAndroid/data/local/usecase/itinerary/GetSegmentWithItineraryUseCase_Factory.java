package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Each get() call builds a new use case from the DAO the provider returns then.
 */
public final class GetSegmentWithItineraryUseCase_Factory implements d_2<GetSegmentWithItineraryUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetSegmentWithItineraryUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetSegmentWithItineraryUseCase get() {
    // The provider is read here on every call, so the factory never stores a DAO.
    return newGetSegmentWithItineraryUseCase(itineraryDaoProvider.get());
  }

  public static GetSegmentWithItineraryUseCase_Factory create(
      a<ItineraryDao> itineraryDaoProvider) {
    return new GetSegmentWithItineraryUseCase_Factory(itineraryDaoProvider);
  }

  public static GetSegmentWithItineraryUseCase newGetSegmentWithItineraryUseCase(
      ItineraryDao itineraryDao) {
    return new GetSegmentWithItineraryUseCase(itineraryDao);
  }
}
