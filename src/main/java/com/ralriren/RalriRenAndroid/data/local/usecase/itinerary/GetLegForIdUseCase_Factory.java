/*
 * Supplies GetLegForIdUseCase objects, each constructed around an ItineraryDao taken from a
 * provider held by the factory.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLegForIdUseCase_Factory implements Factory<GetLegForIdUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetLegForIdUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetLegForIdUseCase get() {
    // DAO lookup happens here rather than in the constructor, and a new use case results from
    // every call.
    return newGetLegForIdUseCase(itineraryDaoProvider.get());
  }

  public static GetLegForIdUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetLegForIdUseCase_Factory(itineraryDaoProvider);
  }

  public static GetLegForIdUseCase newGetLegForIdUseCase(ItineraryDao itineraryDao) {
    // Builds directly from a supplied DAO, skipping the provider.
    return new GetLegForIdUseCase(itineraryDao);
  }
}
