/*
 * Makes DeleteItineraryPassengersUseCase objects that depend only on ItineraryDao, taken from a
 * provider when get() runs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteItineraryPassengersUseCase_Factory implements Factory<DeleteItineraryPassengersUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public DeleteItineraryPassengersUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  /**
   * A new use case is built on every call; the DAO it receives is whatever the provider returns at
   * that moment.
   */
  @Override
  public DeleteItineraryPassengersUseCase get() {
    return new DeleteItineraryPassengersUseCase(itineraryDaoProvider.get());
  }

  public static DeleteItineraryPassengersUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new DeleteItineraryPassengersUseCase_Factory(itineraryDaoProvider);
  }

  /**
   * Direct construction path for callers that already have a DAO and need no factory.
   */
  public static DeleteItineraryPassengersUseCase newDeleteItineraryPassengersUseCase(
      ItineraryDao itineraryDao) {
    return new DeleteItineraryPassengersUseCase(itineraryDao);
  }
}
