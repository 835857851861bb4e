/*
 * Produces DeleteBoardingPassImageUseCase objects from an ItineraryDao provider and a provider of
 * GetFullItineraryByRecordLocatorUseCase. get() resolves both and constructs a new use case per
 * call. create() offers provider-based construction and newDeleteBoardingPassImageUseCase() offers
 * instance-based construction.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteBoardingPassImageUseCase_Factory implements Factory<DeleteBoardingPassImageUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  /**
   * Despite its name, this provider yields GetFullItineraryByRecordLocatorUseCase, not
   * GetItineraryByRecordLocatorUseCase. Changing its type requires the use case constructor to
   * change with it.
   */
  private final Provider<GetFullItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider;

  public DeleteBoardingPassImageUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetFullItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItineraryByRecordLocatorUseCaseProvider = getItineraryByRecordLocatorUseCaseProvider;
  }

  @Override
  public DeleteBoardingPassImageUseCase get() {
    return new DeleteBoardingPassImageUseCase(itineraryDaoProvider.get(), getItineraryByRecordLocatorUseCaseProvider.get());
  }

  public static DeleteBoardingPassImageUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetFullItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider) {
    return new DeleteBoardingPassImageUseCase_Factory(itineraryDaoProvider, getItineraryByRecordLocatorUseCaseProvider);
  }

  public static DeleteBoardingPassImageUseCase newDeleteBoardingPassImageUseCase(
      ItineraryDao itineraryDao,
      GetFullItineraryByRecordLocatorUseCase getItineraryByRecordLocatorUseCase) {
    return new DeleteBoardingPassImageUseCase(itineraryDao, getItineraryByRecordLocatorUseCase);
  }
}
