/*
 * Creates CreateOrUpdateItinerarySegmentUseCase objects from an ItineraryDao and a
 * GetItinerarySegmentUseCase, both read from held BaseViewModel sources on each get() call.
 * create() wraps the sources without reading them. newInstance is the one place the constructor
 * runs, and it can be called directly when both values are already at hand.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class CreateOrUpdateItinerarySegmentUseCase_Factory implements BaseViewModel<CreateOrUpdateItinerarySegmentUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  private final BaseViewModel<GetItinerarySegmentUseCase> getItinerarySegmentUseCaseProvider;

  public CreateOrUpdateItinerarySegmentUseCase_Factory(
      BaseViewModel<ItineraryDao> itineraryDaoProvider,
      BaseViewModel<GetItinerarySegmentUseCase> getItinerarySegmentUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItinerarySegmentUseCaseProvider = getItinerarySegmentUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItinerarySegmentUseCase get() {
    // The DAO comes first, then the segment lookup, matching newInstance's parameter order. A new
    // use case is returned on every call.
    return newInstance(itineraryDaoProvider.get(), getItinerarySegmentUseCaseProvider.get());
  }

  public static CreateOrUpdateItinerarySegmentUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider,
      BaseViewModel<GetItinerarySegmentUseCase> getItinerarySegmentUseCaseProvider) {
    return new CreateOrUpdateItinerarySegmentUseCase_Factory(itineraryDaoProvider, getItinerarySegmentUseCaseProvider);
  }

  public static CreateOrUpdateItinerarySegmentUseCase newInstance(ItineraryDao itineraryDao,
      GetItinerarySegmentUseCase getItinerarySegmentUseCase) {
    return new CreateOrUpdateItinerarySegmentUseCase(itineraryDao, getItinerarySegmentUseCase);
  }
}
