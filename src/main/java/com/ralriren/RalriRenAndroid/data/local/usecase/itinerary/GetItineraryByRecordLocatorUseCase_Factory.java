/*
 * Creates GetItineraryByRecordLocatorUseCase objects for Dagger, taking the ItineraryDao each
 * needs from a provider held for the factory's lifetime.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetItineraryByRecordLocatorUseCase_Factory implements Factory<GetItineraryByRecordLocatorUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetItineraryByRecordLocatorUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    // Stored without a null check; a null provider only fails later, when get() dereferences it.
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryByRecordLocatorUseCase get() {
    return newGetItineraryByRecordLocatorUseCase(itineraryDaoProvider.get());
  }

  public static GetItineraryByRecordLocatorUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryByRecordLocatorUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryByRecordLocatorUseCase newGetItineraryByRecordLocatorUseCase(
      ItineraryDao itineraryDao) {
    // Direct constructor call with no provider involved, also used by get() after it resolves the
    // DAO.
    return new GetItineraryByRecordLocatorUseCase(itineraryDao);
  }
}
