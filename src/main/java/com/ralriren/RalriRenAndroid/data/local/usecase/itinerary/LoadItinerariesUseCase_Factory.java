package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SyncAirlineUseCase;

import d.b.d_2;

import e.a.a;

/**
 * Holds two providers, and each get() call builds a new use case from both.
 */
public final class LoadItinerariesUseCase_Factory implements d_2<LoadItinerariesUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  private final a<SyncAirlineUseCase> syncAirlineUseCaseProvider;

  /**
   * Parameter order must match create() and the use case constructor: DAO first, then the airline
   * sync use case.
   */
  public LoadItinerariesUseCase_Factory(a<ItineraryDao> itineraryDaoProvider,
      a<SyncAirlineUseCase> syncAirlineUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.syncAirlineUseCaseProvider = syncAirlineUseCaseProvider;
  }

  @Override
  public LoadItinerariesUseCase get() {
    // Both providers are read on every call, DAO first, so the sync use case is never resolved
    // before the DAO.
    return newLoadItinerariesUseCase(itineraryDaoProvider.get(), syncAirlineUseCaseProvider.get());
  }

  public static LoadItinerariesUseCase_Factory create(a<ItineraryDao> itineraryDaoProvider,
      a<SyncAirlineUseCase> syncAirlineUseCaseProvider) {
    return new LoadItinerariesUseCase_Factory(itineraryDaoProvider, syncAirlineUseCaseProvider);
  }

  public static LoadItinerariesUseCase newLoadItinerariesUseCase(ItineraryDao itineraryDao,
      SyncAirlineUseCase syncAirlineUseCase) {
    return new LoadItinerariesUseCase(itineraryDao, syncAirlineUseCase);
  }
}
