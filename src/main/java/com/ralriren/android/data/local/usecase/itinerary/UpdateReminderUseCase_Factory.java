/*
 * Supplies UpdateReminderUseCase instances, each constructed from an ItineraryDao read out of the
 * held source when get() is called.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class UpdateReminderUseCase_Factory implements BaseViewModel<UpdateReminderUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  public UpdateReminderUseCase_Factory(BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public UpdateReminderUseCase get() {
    // Returns a new use case every time. Neither create() nor the constructor reads the source, so
    // this is where it is first used.
    return newInstance(itineraryDaoProvider.get());
  }

  public static UpdateReminderUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    return new UpdateReminderUseCase_Factory(itineraryDaoProvider);
  }

  public static UpdateReminderUseCase newInstance(ItineraryDao itineraryDao) {
    return new UpdateReminderUseCase(itineraryDao);
  }
}
