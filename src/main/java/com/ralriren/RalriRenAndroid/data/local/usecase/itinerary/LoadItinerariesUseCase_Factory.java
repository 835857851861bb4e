/*
 * Creates LoadItinerariesUseCase objects for Dagger from two providers, one for the ItineraryDao
 * and one for the SyncAirlineUseCase, resolving both whenever a use case is requested.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SyncAirlineUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadItinerariesUseCase_Factory implements Factory<LoadItinerariesUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  /**
   * The only dependency here besides the DAO, supplied as another use case rather than a data
   * source.
   */
  private final Provider<SyncAirlineUseCase> syncAirlineUseCaseProvider;

  public LoadItinerariesUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<SyncAirlineUseCase> syncAirlineUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.syncAirlineUseCaseProvider = syncAirlineUseCaseProvider;
  }

  @Override
  public LoadItinerariesUseCase get() {
    // Java evaluates arguments left to right, so the DAO provider is queried before the airline
    // sync provider; a new use case is built on each call.
    return newLoadItinerariesUseCase(itineraryDaoProvider.get(), syncAirlineUseCaseProvider.get());
  }

  public static LoadItinerariesUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<SyncAirlineUseCase> syncAirlineUseCaseProvider) {
    return new LoadItinerariesUseCase_Factory(itineraryDaoProvider, syncAirlineUseCaseProvider);
  }

  public static LoadItinerariesUseCase newLoadItinerariesUseCase(ItineraryDao itineraryDao,
      SyncAirlineUseCase syncAirlineUseCase) {
    return new LoadItinerariesUseCase(itineraryDao, syncAirlineUseCase);
  }
}
