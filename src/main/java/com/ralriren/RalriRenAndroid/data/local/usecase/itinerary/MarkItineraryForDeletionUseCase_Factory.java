package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Each get() call builds a new use case, and the DAO is read from the provider at that moment.
 */
public final class MarkItineraryForDeletionUseCase_Factory implements d_2<MarkItineraryForDeletionUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public MarkItineraryForDeletionUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public MarkItineraryForDeletionUseCase get() {
    // The DAO is resolved per call, so building this factory never touches the provider.
    return newMarkItineraryForDeletionUseCase(itineraryDaoProvider.get());
  }

  public static MarkItineraryForDeletionUseCase_Factory create(
      a<ItineraryDao> itineraryDaoProvider) {
    return new MarkItineraryForDeletionUseCase_Factory(itineraryDaoProvider);
  }

  public static MarkItineraryForDeletionUseCase newMarkItineraryForDeletionUseCase(
      ItineraryDao itineraryDao) {
    return new MarkItineraryForDeletionUseCase(itineraryDao);
  }
}
