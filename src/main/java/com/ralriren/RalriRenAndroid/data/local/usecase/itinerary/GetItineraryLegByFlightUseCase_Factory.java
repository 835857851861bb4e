/*
 * Serves GetItineraryLegByFlightUseCase instances through Dagger's Factory interface, each built
 * around an ItineraryDao drawn from a provider at request time.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItineraryLegByFlightUseCase_Factory implements Factory<GetItineraryLegByFlightUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegByFlightUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegByFlightUseCase get() {
    // Two steps per call: resolve the DAO, then construct a new use case from it through the
    // static helper below.
    return newGetItineraryLegByFlightUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryLegByFlightUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    // Static entry point returning a new factory bound to the given provider.
    return new GetItineraryLegByFlightUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryLegByFlightUseCase newGetItineraryLegByFlightUseCase(
      ItineraryDao itineraryDao) {
    return new GetItineraryLegByFlightUseCase(itineraryDao);
  }
}
