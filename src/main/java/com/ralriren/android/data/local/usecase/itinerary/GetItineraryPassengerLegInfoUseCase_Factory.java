/*
 * Creates GetItineraryPassengerLegInfoUseCase objects from a single ItineraryDao source. This type
 * is the first input of CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class GetItineraryPassengerLegInfoUseCase_Factory implements BaseViewModel<GetItineraryPassengerLegInfoUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  public GetItineraryPassengerLegInfoUseCase_Factory(BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryPassengerLegInfoUseCase get() {
    // The DAO source is read on each call and a new use case is built through newInstance, so
    // whatever the source returns at call time is what the new object receives.
    return newInstance(itineraryDaoProvider.get());
  }

  public static GetItineraryPassengerLegInfoUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryPassengerLegInfoUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryPassengerLegInfoUseCase newInstance(ItineraryDao itineraryDao) {
    return new GetItineraryPassengerLegInfoUseCase(itineraryDao);
  }
}
