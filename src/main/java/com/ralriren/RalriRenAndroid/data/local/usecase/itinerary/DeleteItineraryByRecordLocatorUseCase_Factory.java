/*
 * Builds DeleteItineraryByRecordLocatorUseCase, whose only dependency is ItineraryDao. The
 * provider is kept and called once per get(), which returns a new use case each time. create() and
 * newDeleteItineraryByRecordLocatorUseCase() are static routes through a provider or a direct DAO.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteItineraryByRecordLocatorUseCase_Factory implements Factory<DeleteItineraryByRecordLocatorUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public DeleteItineraryByRecordLocatorUseCase_Factory(
      Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public DeleteItineraryByRecordLocatorUseCase get() {
    return new DeleteItineraryByRecordLocatorUseCase(itineraryDaoProvider.get());
  }

  public static DeleteItineraryByRecordLocatorUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new DeleteItineraryByRecordLocatorUseCase_Factory(itineraryDaoProvider);
  }

  /**
   * Bypasses the provider, so the use case gets exactly the DAO instance passed in.
   */
  public static DeleteItineraryByRecordLocatorUseCase newDeleteItineraryByRecordLocatorUseCase(
      ItineraryDao itineraryDao) {
    return new DeleteItineraryByRecordLocatorUseCase(itineraryDao);
  }
}
