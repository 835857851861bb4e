package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Defers fetching the DAO until a use case is requested.
 */
public final class UpdateReminderUseCase_Factory implements d_2<UpdateReminderUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public UpdateReminderUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  public static UpdateReminderUseCase_Factory create(a<ItineraryDao> itineraryDaoProvider) {
    return new UpdateReminderUseCase_Factory(itineraryDaoProvider);
  }

  public static UpdateReminderUseCase newUpdateReminderUseCase(ItineraryDao itineraryDao) {
    return new UpdateReminderUseCase(itineraryDao);
  }

  @Override
  public UpdateReminderUseCase get() {
    // Asks the provider for the DAO on every call; no instance is kept between calls.
    return new UpdateReminderUseCase(itineraryDaoProvider.get());
  }
}
