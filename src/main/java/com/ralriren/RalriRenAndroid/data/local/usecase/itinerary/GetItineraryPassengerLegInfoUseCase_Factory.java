/*
 * Hands out GetItineraryPassengerLegInfoUseCase objects for Dagger, each wrapping an ItineraryDao
 * fetched from a stored provider at request time.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItineraryPassengerLegInfoUseCase_Factory implements Factory<GetItineraryPassengerLegInfoUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetItineraryPassengerLegInfoUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryPassengerLegInfoUseCase get() {
    // No caching here: every call constructs another use case around whatever DAO the provider
    // returns.
    return newGetItineraryPassengerLegInfoUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryPassengerLegInfoUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryPassengerLegInfoUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryPassengerLegInfoUseCase newGetItineraryPassengerLegInfoUseCase(
      ItineraryDao itineraryDao) {
    // Shared by get() and direct callers, so construction of the use case happens in one place.
    return new GetItineraryPassengerLegInfoUseCase(itineraryDao);
  }
}
