/*
 * Produces CreateOrUpdateItineraryPassengerLegInfoUseCase instances from two held sources, a
 * GetItineraryPassengerLegInfoUseCase and an ItineraryDao. get() reads both and passes them to
 * newInstance, which calls the constructor. Unlike the leg-seat and segment factories, the lookup
 * comes before the DAO in the fields, the constructor arguments and newInstance.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory implements BaseViewModel<CreateOrUpdateItineraryPassengerLegInfoUseCase> {
  private final BaseViewModel<GetItineraryPassengerLegInfoUseCase> getItineraryPassengerLegInfoUseCaseProvider;

  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  public CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory(
      BaseViewModel<GetItineraryPassengerLegInfoUseCase> getItineraryPassengerLegInfoUseCaseProvider,
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    this.getItineraryPassengerLegInfoUseCaseProvider = getItineraryPassengerLegInfoUseCaseProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public CreateOrUpdateItineraryPassengerLegInfoUseCase get() {
    // The two values are read lookup first, then DAO, to fit newInstance's signature. Each call
    // yields a new use case built from the current values of both sources.
    return newInstance(getItineraryPassengerLegInfoUseCaseProvider.get(), itineraryDaoProvider.get());
  }

  public static CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory create(
      BaseViewModel<GetItineraryPassengerLegInfoUseCase> getItineraryPassengerLegInfoUseCaseProvider,
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    return new CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory(getItineraryPassengerLegInfoUseCaseProvider, itineraryDaoProvider);
  }

  public static CreateOrUpdateItineraryPassengerLegInfoUseCase newInstance(
      GetItineraryPassengerLegInfoUseCase getItineraryPassengerLegInfoUseCase,
      ItineraryDao itineraryDao) {
    return new CreateOrUpdateItineraryPassengerLegInfoUseCase(getItineraryPassengerLegInfoUseCase, itineraryDao);
  }
}
