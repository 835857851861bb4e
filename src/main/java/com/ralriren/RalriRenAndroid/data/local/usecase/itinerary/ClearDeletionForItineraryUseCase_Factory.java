/*
 * Builds ClearDeletionForItineraryUseCase objects for dependency injection. It keeps a Provider of
 * ItineraryDao and resolves it only when get() runs, so each get() yields a new use case with
 * whatever DAO the provider returns at that moment.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearDeletionForItineraryUseCase_Factory
    implements Factory<ClearDeletionForItineraryUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public ClearDeletionForItineraryUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public ClearDeletionForItineraryUseCase get() {
    return new ClearDeletionForItineraryUseCase(itineraryDaoProvider.get());
  }

  public static ClearDeletionForItineraryUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new ClearDeletionForItineraryUseCase_Factory(itineraryDaoProvider);
  }

  /**
   * Skips the provider for callers that already hold an ItineraryDao and constructs the use case
   * directly from it.
   */
  public static ClearDeletionForItineraryUseCase newClearDeletionForItineraryUseCase(ItineraryDao itineraryDao) {
    return new ClearDeletionForItineraryUseCase(itineraryDao);
  }
}
