/*
 * Builds GetFullItineraryByRecordLocatorUseCase objects on request, pairing Dagger's Factory
 * interface with a provider that yields the ItineraryDao they need.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFullItineraryByRecordLocatorUseCase_Factory implements Factory<GetFullItineraryByRecordLocatorUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetFullItineraryByRecordLocatorUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetFullItineraryByRecordLocatorUseCase get() {
    // Each call asks the provider for a DAO and wraps it in a fresh use case, so repeated calls
    // never share a use case instance.
    return newGetFullItineraryByRecordLocatorUseCase(itineraryDaoProvider.get());
  }

  public static GetFullItineraryByRecordLocatorUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetFullItineraryByRecordLocatorUseCase_Factory(itineraryDaoProvider);
  }

  /**
   * Static path for building the use case directly when the DAO is already in hand.
   */
  public static GetFullItineraryByRecordLocatorUseCase newGetFullItineraryByRecordLocatorUseCase(
      ItineraryDao itineraryDao) {
    return new GetFullItineraryByRecordLocatorUseCase(itineraryDao);
  }
}
