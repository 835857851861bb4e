/*
 * Builds GetItineraryLegByItinerarySegmentUseCase objects for Dagger's Factory contract, using an
 * ItineraryDao obtained from a provider when each is requested.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItineraryLegByItinerarySegmentUseCase_Factory implements Factory<GetItineraryLegByItinerarySegmentUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegByItinerarySegmentUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegByItinerarySegmentUseCase get() {
    // Whether consecutive calls see the same DAO depends on the provider's scoping, but the use
    // case itself is always newly constructed.
    return newGetItineraryLegByItinerarySegmentUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryLegByItinerarySegmentUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    // Creates a new factory per call; only the provider reference is stored.
    return new GetItineraryLegByItinerarySegmentUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryLegByItinerarySegmentUseCase newGetItineraryLegByItinerarySegmentUseCase(
      ItineraryDao itineraryDao) {
    return new GetItineraryLegByItinerarySegmentUseCase(itineraryDao);
  }
}
