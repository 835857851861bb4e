package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Builds a new use case on each get() call, reading the DAO provider every time.
 */
public final class GetItineraryLegByItinerarySegmentUseCase_Factory implements d_2<GetItineraryLegByItinerarySegmentUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegByItinerarySegmentUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegByItinerarySegmentUseCase get() {
    // Lookup is deferred to this call, so creating the factory itself never touches the DAO
    // provider.
    return newGetItineraryLegByItinerarySegmentUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryLegByItinerarySegmentUseCase_Factory create(
      a<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryLegByItinerarySegmentUseCase_Factory(itineraryDaoProvider);
  }

  /**
   * Static constructor path used by get(). Callers with a DAO in hand can use it directly and skip
   * the provider.
   */
  public static GetItineraryLegByItinerarySegmentUseCase newGetItineraryLegByItinerarySegmentUseCase(
      ItineraryDao itineraryDao) {
    return new GetItineraryLegByItinerarySegmentUseCase(itineraryDao);
  }
}
