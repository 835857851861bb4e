/*
 * Hands out GetAllSegmentsWithItinerariesUseCase instances for Dagger's Factory contract,
 * resolving an ItineraryDao from a provider each time one is built.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllSegmentsWithItinerariesUseCase_Factory implements Factory<GetAllSegmentsWithItinerariesUseCase> {
  /**
   * Not read until get(), so the DAO binding is resolved lazily, once per request.
   */
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetAllSegmentsWithItinerariesUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetAllSegmentsWithItinerariesUseCase get() {
    // Returns a new use case on every call; a null provider supplied at construction fails here
    // with a NullPointerException.
    return newGetAllSegmentsWithItinerariesUseCase(itineraryDaoProvider.get());
  }

  public static GetAllSegmentsWithItinerariesUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetAllSegmentsWithItinerariesUseCase_Factory(itineraryDaoProvider);
  }

  public static GetAllSegmentsWithItinerariesUseCase newGetAllSegmentsWithItinerariesUseCase(ItineraryDao itineraryDao) {
    return new GetAllSegmentsWithItinerariesUseCase(itineraryDao);
  }
}
