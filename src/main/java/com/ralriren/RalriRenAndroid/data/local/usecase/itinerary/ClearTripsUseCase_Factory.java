/*
 * Builds ClearTripsUseCase objects and defers the ItineraryDao lookup to get() through the stored
 * provider. create() and the constructor give the same factory, and newClearTripsUseCase()
 * bypasses providers entirely.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearTripsUseCase_Factory implements Factory<ClearTripsUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public ClearTripsUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public ClearTripsUseCase get() {
    // Each call constructs a new use case; whether the DAO is shared depends only on how its
    // provider is scoped.
    return new ClearTripsUseCase(itineraryDaoProvider.get());
  }

  public static ClearTripsUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new ClearTripsUseCase_Factory(itineraryDaoProvider);
  }

  public static ClearTripsUseCase newClearTripsUseCase(ItineraryDao itineraryDao) {
    return new ClearTripsUseCase(itineraryDao);
  }
}
