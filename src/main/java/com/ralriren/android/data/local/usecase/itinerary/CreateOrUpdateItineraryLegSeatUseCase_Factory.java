/*
 * Supplies CreateOrUpdateItineraryLegSeatUseCase objects by reading an ItineraryDao and a
 * GetItineraryLegSeatUseCase from two held BaseViewModel sources on each get() call and passing
 * both to newInstance. The static create() only wraps the sources, so nothing is read from them
 * until get() runs.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class CreateOrUpdateItineraryLegSeatUseCase_Factory implements BaseViewModel<CreateOrUpdateItineraryLegSeatUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  private final BaseViewModel<GetItineraryLegSeatUseCase> getItineraryLegSeatUseCaseProvider;

  public CreateOrUpdateItineraryLegSeatUseCase_Factory(
      BaseViewModel<ItineraryDao> itineraryDaoProvider,
      BaseViewModel<GetItineraryLegSeatUseCase> getItineraryLegSeatUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItineraryLegSeatUseCaseProvider = getItineraryLegSeatUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItineraryLegSeatUseCase get() {
    // Values are read DAO first, then the seat lookup, to match the order of newInstance's
    // parameters. Each call builds a fresh use case, because this factory keeps no built instance.
    return newInstance(itineraryDaoProvider.get(), getItineraryLegSeatUseCaseProvider.get());
  }

  public static CreateOrUpdateItineraryLegSeatUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider,
      BaseViewModel<GetItineraryLegSeatUseCase> getItineraryLegSeatUseCaseProvider) {
    return new CreateOrUpdateItineraryLegSeatUseCase_Factory(itineraryDaoProvider, getItineraryLegSeatUseCaseProvider);
  }

  public static CreateOrUpdateItineraryLegSeatUseCase newInstance(ItineraryDao itineraryDao,
      GetItineraryLegSeatUseCase getItineraryLegSeatUseCase) {
    return new CreateOrUpdateItineraryLegSeatUseCase(itineraryDao, getItineraryLegSeatUseCase);
  }
}
