/*
 * Produces DeleteRemovedItinerarySegmentsUseCase objects, which take an ItineraryDao and
 * AlarmUtils. The providers are stored unchanged and asked for values only inside get(), giving a
 * new use case per call. create() returns a factory over the providers;
 * newDeleteRemovedItinerarySegmentsUseCase() constructs directly from instances.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteRemovedItinerarySegmentsUseCase_Factory implements Factory<DeleteRemovedItinerarySegmentsUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<AlarmUtils> alarmUtilsProvider;

  public DeleteRemovedItinerarySegmentsUseCase_Factory(
      Provider<ItineraryDao> itineraryDaoProvider, Provider<AlarmUtils> alarmUtilsProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.alarmUtilsProvider = alarmUtilsProvider;
  }

  /**
   * Java evaluates arguments left to right, so the DAO is resolved before AlarmUtils. That matters
   * only if a provider has side effects, and the order must match the use case constructor either
   * way.
   */
  @Override
  public DeleteRemovedItinerarySegmentsUseCase get() {
    return new DeleteRemovedItinerarySegmentsUseCase(itineraryDaoProvider.get(), alarmUtilsProvider.get());
  }

  public static DeleteRemovedItinerarySegmentsUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider, Provider<AlarmUtils> alarmUtilsProvider) {
    return new DeleteRemovedItinerarySegmentsUseCase_Factory(itineraryDaoProvider, alarmUtilsProvider);
  }

  public static DeleteRemovedItinerarySegmentsUseCase newDeleteRemovedItinerarySegmentsUseCase(
      ItineraryDao itineraryDao, AlarmUtils alarmUtils) {
    return new DeleteRemovedItinerarySegmentsUseCase(itineraryDao, alarmUtils);
  }
}
