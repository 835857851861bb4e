/*
 * Produces GetItineraryLegSeatUseCase instances from an ItineraryDao provider, implementing
 * Dagger's Factory so dependents can obtain them on demand.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItineraryLegSeatUseCase_Factory implements Factory<GetItineraryLegSeatUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegSeatUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegSeatUseCase get() {
    // Resolves the DAO first, then delegates construction to the static helper, giving a distinct
    // use case per call.
    return newGetItineraryLegSeatUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryLegSeatUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryLegSeatUseCase_Factory(itineraryDaoProvider);
  }

  /**
   * Usable without a provider when the DAO is already available.
   */
  public static GetItineraryLegSeatUseCase newGetItineraryLegSeatUseCase(ItineraryDao itineraryDao) {
    return new GetItineraryLegSeatUseCase(itineraryDao);
  }
}
