package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Each get() call builds a fresh use case, so any caching or scoping has to come from whoever
 * holds this factory.
 */
public final class GetAllSegmentsWithItinerariesUseCase_Factory implements d_2<GetAllSegmentsWithItinerariesUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetAllSegmentsWithItinerariesUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetAllSegmentsWithItinerariesUseCase get() {
    // The DAO is pulled from the provider on every call rather than once in the constructor, so a
    // provider that hands out new instances yields a new DAO each time.
    return newGetAllSegmentsWithItinerariesUseCase(itineraryDaoProvider.get());
  }

  public static GetAllSegmentsWithItinerariesUseCase_Factory create(a<ItineraryDao> itineraryDaoProvider) {
    return new GetAllSegmentsWithItinerariesUseCase_Factory(itineraryDaoProvider);
  }

  public static GetAllSegmentsWithItinerariesUseCase newGetAllSegmentsWithItinerariesUseCase(ItineraryDao itineraryDao) {
    return new GetAllSegmentsWithItinerariesUseCase(itineraryDao);
  }
}
