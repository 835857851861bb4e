package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Each get() call builds a new use case, so no instance is reused by this class.
 */
public final class GetItineraryLegSeatUseCase_Factory implements d_2<GetItineraryLegSeatUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegSeatUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegSeatUseCase get() {
    // The DAO is fetched from the provider on this call, and a provider returning new DAOs gives
    // each use case its own.
    return newGetItineraryLegSeatUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryLegSeatUseCase_Factory create(a<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryLegSeatUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryLegSeatUseCase newGetItineraryLegSeatUseCase(ItineraryDao itineraryDao) {
    return new GetItineraryLegSeatUseCase(itineraryDao);
  }
}
