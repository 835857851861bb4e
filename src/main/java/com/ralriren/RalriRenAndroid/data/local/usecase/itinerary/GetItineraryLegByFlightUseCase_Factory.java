package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Builds a new use case on every get() call, with the DAO resolved lazily from the provider.
 */
public final class GetItineraryLegByFlightUseCase_Factory implements d_2<GetItineraryLegByFlightUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegByFlightUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegByFlightUseCase get() {
    // Because the provider is read here, building the factory does not force the DAO to exist.
    return newGetItineraryLegByFlightUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryLegByFlightUseCase_Factory create(
      a<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryLegByFlightUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryLegByFlightUseCase newGetItineraryLegByFlightUseCase(
      ItineraryDao itineraryDao) {
    return new GetItineraryLegByFlightUseCase(itineraryDao);
  }
}
