/*
 * Creates GetItineraryPassengerByPassengerSequenceUseCase objects on demand, implementing Dagger's
 * Factory with a single ItineraryDao provider as its only dependency.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItineraryPassengerByPassengerSequenceUseCase_Factory implements Factory<GetItineraryPassengerByPassengerSequenceUseCase> {
  /**
   * Held for the factory's lifetime and dereferenced only inside get(), so DAO resolution is
   * deferred to each request.
   */
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetItineraryPassengerByPassengerSequenceUseCase_Factory(
      Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryPassengerByPassengerSequenceUseCase get() {
    // A fresh use case is built on each call; the provider decides whether the DAO passed in is
    // new or shared.
    return newGetItineraryPassengerByPassengerSequenceUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryPassengerByPassengerSequenceUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryPassengerByPassengerSequenceUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryPassengerByPassengerSequenceUseCase newGetItineraryPassengerByPassengerSequenceUseCase(
      ItineraryDao itineraryDao) {
    return new GetItineraryPassengerByPassengerSequenceUseCase(itineraryDao);
  }
}
