/*
 * Supplies DeleteOrphanedLegsUseCase instances built from an ItineraryDao and AlarmUtils, the same
 * dependency pair that DeleteCancelledItineraryLegsUseCase_Factory uses. The two providers are
 * held as given and read only in get(), which returns a new use case per call.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteOrphanedLegsUseCase_Factory implements Factory<DeleteOrphanedLegsUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<AlarmUtils> alarmUtilsProvider;

  public DeleteOrphanedLegsUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<AlarmUtils> alarmUtilsProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.alarmUtilsProvider = alarmUtilsProvider;
  }

  @Override
  public DeleteOrphanedLegsUseCase get() {
    return new DeleteOrphanedLegsUseCase(itineraryDaoProvider.get(), alarmUtilsProvider.get());
  }

  public static DeleteOrphanedLegsUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider, Provider<AlarmUtils> alarmUtilsProvider) {
    return new DeleteOrphanedLegsUseCase_Factory(itineraryDaoProvider, alarmUtilsProvider);
  }

  /**
   * Takes the DAO first and AlarmUtils second, matching the use case constructor. The types
   * differ, so a mix-up is a compile error.
   */
  public static DeleteOrphanedLegsUseCase newDeleteOrphanedLegsUseCase(ItineraryDao itineraryDao,
      AlarmUtils alarmUtils) {
    return new DeleteOrphanedLegsUseCase(itineraryDao, alarmUtils);
  }
}
