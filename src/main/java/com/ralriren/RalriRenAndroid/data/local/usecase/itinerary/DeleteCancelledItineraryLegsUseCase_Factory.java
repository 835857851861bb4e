/*
 * Creates DeleteCancelledItineraryLegsUseCase instances wired to an ItineraryDao and AlarmUtils,
 * both taken from providers at the moment get() runs. create() wraps the two providers in a
 * factory, and newDeleteCancelledItineraryLegsUseCase() builds from ready instances.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteCancelledItineraryLegsUseCase_Factory implements Factory<DeleteCancelledItineraryLegsUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<AlarmUtils> alarmUtilsProvider;

  public DeleteCancelledItineraryLegsUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<AlarmUtils> alarmUtilsProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.alarmUtilsProvider = alarmUtilsProvider;
  }

  /**
   * AlarmUtils comes from the utils.alarm package. Each get() asks its provider anew, so whether
   * use cases share alarm state depends on how that provider is scoped.
   */
  @Override
  public DeleteCancelledItineraryLegsUseCase get() {
    return new DeleteCancelledItineraryLegsUseCase(itineraryDaoProvider.get(), alarmUtilsProvider.get());
  }

  public static DeleteCancelledItineraryLegsUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider, Provider<AlarmUtils> alarmUtilsProvider) {
    return new DeleteCancelledItineraryLegsUseCase_Factory(itineraryDaoProvider, alarmUtilsProvider);
  }

  public static DeleteCancelledItineraryLegsUseCase newDeleteCancelledItineraryLegsUseCase(
      ItineraryDao itineraryDao, AlarmUtils alarmUtils) {
    return new DeleteCancelledItineraryLegsUseCase(itineraryDao, alarmUtils);
  }
}
