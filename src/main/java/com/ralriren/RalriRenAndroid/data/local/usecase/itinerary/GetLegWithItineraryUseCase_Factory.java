/*
 * Creates GetLegWithItineraryUseCase objects for Dagger's Factory contract, drawing the
 * ItineraryDao dependency from a provider whenever one is requested.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLegWithItineraryUseCase_Factory implements Factory<GetLegWithItineraryUseCase> {
  /**
   * Final and set once in the constructor; the factory keeps no other state.
   */
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetLegWithItineraryUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetLegWithItineraryUseCase get() {
    // Constructs a distinct use case per call using the DAO the provider returns at that moment.
    return newGetLegWithItineraryUseCase(itineraryDaoProvider.get());
  }

  public static GetLegWithItineraryUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetLegWithItineraryUseCase_Factory(itineraryDaoProvider);
  }

  public static GetLegWithItineraryUseCase newGetLegWithItineraryUseCase(
      ItineraryDao itineraryDao) {
    return new GetLegWithItineraryUseCase(itineraryDao);
  }
}
