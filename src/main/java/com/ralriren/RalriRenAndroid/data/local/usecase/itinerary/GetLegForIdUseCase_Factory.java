package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Each get() call builds a new use case from a freshly requested DAO.
 */
public final class GetLegForIdUseCase_Factory implements d_2<GetLegForIdUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetLegForIdUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetLegForIdUseCase get() {
    // The DAO lookup happens here, so building the factory never touches the provider.
    return newGetLegForIdUseCase(itineraryDaoProvider.get());
  }

  public static GetLegForIdUseCase_Factory create(a<ItineraryDao> itineraryDaoProvider) {
    return new GetLegForIdUseCase_Factory(itineraryDaoProvider);
  }

  public static GetLegForIdUseCase newGetLegForIdUseCase(ItineraryDao itineraryDao) {
    return new GetLegForIdUseCase(itineraryDao);
  }
}
