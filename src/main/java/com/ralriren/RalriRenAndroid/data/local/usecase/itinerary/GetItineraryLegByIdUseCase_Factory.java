package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Each get() call builds a new use case, so instances are never reused by this class.
 */
public final class GetItineraryLegByIdUseCase_Factory implements d_2<GetItineraryLegByIdUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegByIdUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegByIdUseCase get() {
    // The DAO is fetched from the provider at each call, not stored, so this class keeps only the
    // provider.
    return newGetItineraryLegByIdUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryLegByIdUseCase_Factory create(a<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryLegByIdUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryLegByIdUseCase newGetItineraryLegByIdUseCase(ItineraryDao itineraryDao) {
    return new GetItineraryLegByIdUseCase(itineraryDao);
  }
}
