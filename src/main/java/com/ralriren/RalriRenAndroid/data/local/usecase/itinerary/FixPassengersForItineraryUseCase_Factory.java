/*
 * Creates FixPassengersForItineraryUseCase instances from an ItineraryDao and
 * GetFullItineraryByRecordLocatorUseCase. Both providers are read in get(), which constructs a new
 * use case per call. The resulting use case is the type expected by the last provider of
 * CreateOrUpdateItineraryUseCase_Factory. create() wraps providers;
 * newFixPassengersForItineraryUseCase() builds from instances.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FixPassengersForItineraryUseCase_Factory implements Factory<FixPassengersForItineraryUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<GetFullItineraryByRecordLocatorUseCase> getFullItineraryByRecordLocatorUseCaseProvider;

  public FixPassengersForItineraryUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetFullItineraryByRecordLocatorUseCase> getFullItineraryByRecordLocatorUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getFullItineraryByRecordLocatorUseCaseProvider = getFullItineraryByRecordLocatorUseCaseProvider;
  }

  /**
   * Neither dependency is cached by this factory: a second get() asks both providers again, DAO
   * first, and builds another use case.
   */
  @Override
  public FixPassengersForItineraryUseCase get() {
    return new FixPassengersForItineraryUseCase(itineraryDaoProvider.get(), getFullItineraryByRecordLocatorUseCaseProvider.get());
  }

  public static FixPassengersForItineraryUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetFullItineraryByRecordLocatorUseCase> getFullItineraryByRecordLocatorUseCaseProvider) {
    return new FixPassengersForItineraryUseCase_Factory(itineraryDaoProvider, getFullItineraryByRecordLocatorUseCaseProvider);
  }

  public static FixPassengersForItineraryUseCase newFixPassengersForItineraryUseCase(
      ItineraryDao itineraryDao,
      GetFullItineraryByRecordLocatorUseCase getFullItineraryByRecordLocatorUseCase) {
    return new FixPassengersForItineraryUseCase(itineraryDao, getFullItineraryByRecordLocatorUseCase);
  }
}
