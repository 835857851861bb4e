/*
 * Builds UpdateReminderUseCase objects around an ItineraryDao. They come either through get(),
 * which reads the stored Provider, or from newUpdateReminderUseCase(), which takes a DAO directly
 * and never touches the Provider.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateReminderUseCase_Factory implements Factory<UpdateReminderUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public UpdateReminderUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  public static UpdateReminderUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    return new UpdateReminderUseCase_Factory(itineraryDaoProvider);
  }

  public static UpdateReminderUseCase newUpdateReminderUseCase(ItineraryDao itineraryDao) {
    return new UpdateReminderUseCase(itineraryDao);
  }

  @Override
  public UpdateReminderUseCase get() {
    // Each call returns a new use case, and nothing is cached in this factory.
    return new UpdateReminderUseCase(itineraryDaoProvider.get());
  }
}
