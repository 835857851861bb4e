/*
 * Supplies MarkItineraryForDeletionUseCase instances through Dagger's Factory contract, each built
 * around an ItineraryDao resolved from a stored provider.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkItineraryForDeletionUseCase_Factory implements Factory<MarkItineraryForDeletionUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public MarkItineraryForDeletionUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public MarkItineraryForDeletionUseCase get() {
    // Fetches the DAO at call time and wraps it in a separate use case per invocation.
    return newMarkItineraryForDeletionUseCase(itineraryDaoProvider.get());
  }

  public static MarkItineraryForDeletionUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new MarkItineraryForDeletionUseCase_Factory(itineraryDaoProvider);
  }

  public static MarkItineraryForDeletionUseCase newMarkItineraryForDeletionUseCase(
      ItineraryDao itineraryDao) {
    // Static builder shared with get(), also callable when the DAO is already at hand.
    return new MarkItineraryForDeletionUseCase(itineraryDao);
  }
}
