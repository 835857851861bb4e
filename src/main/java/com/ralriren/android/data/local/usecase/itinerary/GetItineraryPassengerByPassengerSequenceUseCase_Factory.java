/*
 * Provides GetItineraryPassengerByPassengerSequenceUseCase instances built from one ItineraryDao
 * source. Objects of this type are the second input of
 * CreateOrUpdateItineraryPassengerUseCase_Factory. get() reads the source and passes the DAO to
 * newInstance.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class GetItineraryPassengerByPassengerSequenceUseCase_Factory implements BaseViewModel<GetItineraryPassengerByPassengerSequenceUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  public GetItineraryPassengerByPassengerSequenceUseCase_Factory(
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetItineraryPassengerByPassengerSequenceUseCase get() {
    // A fresh use case is built per call, with no caching between calls.
    return newInstance(itineraryDaoProvider.get());
  }

  public static GetItineraryPassengerByPassengerSequenceUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    return new GetItineraryPassengerByPassengerSequenceUseCase_Factory(itineraryDaoProvider);
  }

  public static GetItineraryPassengerByPassengerSequenceUseCase newInstance(
      ItineraryDao itineraryDao) {
    return new GetItineraryPassengerByPassengerSequenceUseCase(itineraryDao);
  }
}
