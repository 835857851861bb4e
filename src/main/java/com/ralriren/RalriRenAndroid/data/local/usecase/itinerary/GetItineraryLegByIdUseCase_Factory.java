/*
 * Supplies GetItineraryLegByIdUseCase objects, resolving the ItineraryDao they depend on from a
 * stored provider whenever Dagger asks for one.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItineraryLegByIdUseCase_Factory implements Factory<GetItineraryLegByIdUseCase> {
  /**
   * The factory's only state; final, and read once per get() call.
   */
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegByIdUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegByIdUseCase get() {
    return newGetItineraryLegByIdUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryLegByIdUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryLegByIdUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryLegByIdUseCase newGetItineraryLegByIdUseCase(ItineraryDao itineraryDao) {
    // Bypasses the provider entirely, so callers must pass the DAO themselves.
    return new GetItineraryLegByIdUseCase(itineraryDao);
  }
}
