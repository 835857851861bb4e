/*
 * Supplies CreateOrUpdateItineraryStatusUseCase instances that pair an ItineraryDao with the use
 * case that looks up an itinerary by record locator. Providers passed to the constructor or to
 * create() are held unchanged and called in get(). newCreateOrUpdateItineraryStatusUseCase() skips
 * the providers and passes ready instances straight to the constructor.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItineraryStatusUseCase_Factory implements Factory<CreateOrUpdateItineraryStatusUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider;

  public CreateOrUpdateItineraryStatusUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItineraryByRecordLocatorUseCaseProvider = getItineraryByRecordLocatorUseCaseProvider;
  }

  /**
   * Arguments follow the use case constructor, DAO first and lookup use case second. The two types
   * differ, so swapping them fails to compile rather than miswiring silently.
   */
  @Override
  public CreateOrUpdateItineraryStatusUseCase get() {
    return new CreateOrUpdateItineraryStatusUseCase(itineraryDaoProvider.get(), getItineraryByRecordLocatorUseCaseProvider.get());
  }

  public static CreateOrUpdateItineraryStatusUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider) {
    return new CreateOrUpdateItineraryStatusUseCase_Factory(itineraryDaoProvider, getItineraryByRecordLocatorUseCaseProvider);
  }

  public static CreateOrUpdateItineraryStatusUseCase newCreateOrUpdateItineraryStatusUseCase(
      ItineraryDao itineraryDao,
      GetItineraryByRecordLocatorUseCase getItineraryByRecordLocatorUseCase) {
    return new CreateOrUpdateItineraryStatusUseCase(itineraryDao, getItineraryByRecordLocatorUseCase);
  }
}
