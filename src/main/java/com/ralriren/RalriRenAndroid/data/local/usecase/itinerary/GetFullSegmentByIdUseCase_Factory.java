/*
 * Produces GetFullSegmentByIdUseCase instances from a stored ItineraryDao provider, implementing
 * Dagger's Factory so the graph can request them.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFullSegmentByIdUseCase_Factory implements Factory<GetFullSegmentByIdUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetFullSegmentByIdUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetFullSegmentByIdUseCase get() {
    // The DAO is fetched at call time rather than when the factory is built, and each call yields
    // a separate use case.
    return newGetFullSegmentByIdUseCase(itineraryDaoProvider.get());
  }

  public static GetFullSegmentByIdUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    // Only wraps the provider; nothing is resolved until get() runs.
    return new GetFullSegmentByIdUseCase_Factory(itineraryDaoProvider);
  }

  public static GetFullSegmentByIdUseCase newGetFullSegmentByIdUseCase(ItineraryDao itineraryDao) {
    return new GetFullSegmentByIdUseCase(itineraryDao);
  }
}
