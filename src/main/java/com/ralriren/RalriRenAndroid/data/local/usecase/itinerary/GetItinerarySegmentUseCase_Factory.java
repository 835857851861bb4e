/*
 * Builds GetItinerarySegmentUseCase instances through Dagger's Factory interface, resolving the
 * required ItineraryDao from a provider on every request.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItinerarySegmentUseCase_Factory implements Factory<GetItinerarySegmentUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetItinerarySegmentUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItinerarySegmentUseCase get() {
    // Each call gets the DAO anew from the provider and returns a separate use case.
    return newGetItinerarySegmentUseCase(itineraryDaoProvider.get());
  }

  public static GetItinerarySegmentUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    // The provider is captured as-is; a null argument is not rejected until get() runs.
    return new GetItinerarySegmentUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItinerarySegmentUseCase newGetItinerarySegmentUseCase(
      ItineraryDao itineraryDao) {
    return new GetItinerarySegmentUseCase(itineraryDao);
  }
}
