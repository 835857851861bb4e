/*
 * Builds GetItineraryLegSeatUseCase objects from a single ItineraryDao source.
 * CreateOrUpdateItineraryLegSeatUseCase_Factory takes a source of this same use case type as one
 * of its inputs.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class GetItineraryLegSeatUseCase_Factory implements BaseViewModel<GetItineraryLegSeatUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  public GetItineraryLegSeatUseCase_Factory(BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryLegSeatUseCase get() {
    // Reads the DAO source and constructs a new use case through newInstance on every call.
    return newInstance(itineraryDaoProvider.get());
  }

  public static GetItineraryLegSeatUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryLegSeatUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryLegSeatUseCase newInstance(ItineraryDao itineraryDao) {
    return new GetItineraryLegSeatUseCase(itineraryDao);
  }
}
