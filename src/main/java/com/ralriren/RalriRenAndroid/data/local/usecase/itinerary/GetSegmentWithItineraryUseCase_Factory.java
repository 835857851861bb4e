/*
 * Serves GetSegmentWithItineraryUseCase objects, resolving their ItineraryDao from a provider at
 * the moment Dagger requests each one.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSegmentWithItineraryUseCase_Factory implements Factory<GetSegmentWithItineraryUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetSegmentWithItineraryUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetSegmentWithItineraryUseCase get() {
    // Always returns a newly constructed use case; the DAO lookup is delegated to the provider on
    // every call.
    return newGetSegmentWithItineraryUseCase(itineraryDaoProvider.get());
  }

  public static GetSegmentWithItineraryUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    // A new factory per call, holding only the supplied provider reference.
    return new GetSegmentWithItineraryUseCase_Factory(itineraryDaoProvider);
  }

  public static GetSegmentWithItineraryUseCase newGetSegmentWithItineraryUseCase(
      ItineraryDao itineraryDao) {
    return new GetSegmentWithItineraryUseCase(itineraryDao);
  }
}
