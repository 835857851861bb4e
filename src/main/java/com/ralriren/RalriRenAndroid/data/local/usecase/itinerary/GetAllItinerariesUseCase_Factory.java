/*
 * Builds GetAllItinerariesUseCase from one ItineraryDao provider, which is read at each get() to
 * make a new use case.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllItinerariesUseCase_Factory implements Factory<GetAllItinerariesUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetAllItinerariesUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetAllItinerariesUseCase get() {
    return new GetAllItinerariesUseCase(itineraryDaoProvider.get());
  }

  /**
   * Returns a fresh factory over the given provider; newGetAllItinerariesUseCase() below skips
   * providers and takes the DAO directly.
   */
  public static GetAllItinerariesUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetAllItinerariesUseCase_Factory(itineraryDaoProvider);
  }

  public static GetAllItinerariesUseCase newGetAllItinerariesUseCase(ItineraryDao itineraryDao) {
    return new GetAllItinerariesUseCase(itineraryDao);
  }
}
