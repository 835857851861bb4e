/*
 * Creates ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase objects for Dagger from an
 * ItineraryDao and a FlightTrackerLegDao. The two Provider fields are set once in the constructor
 * and read on each get(), which resolves both DAOs and passes them to the static builder method.
 * That method, like create, works without an instance of the factory.
 */
package com.ralriren.RalriRenAndroid.data.usecase.notifiation;

import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao;
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase_Factory implements Factory<ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<FlightTrackerLegDao> flightTrackerLegDaoProvider;

  public ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase_Factory(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<FlightTrackerLegDao> flightTrackerLegDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.flightTrackerLegDaoProvider = flightTrackerLegDaoProvider;
  }

  @Override
  public ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase get() {
    // A new use case is built on every call, and whether the DAOs themselves are shared between
    // calls is decided by the providers, not here.
    return newClearRecordOfAllItineraryLegsReceivingNotificationsUseCase(itineraryDaoProvider.get(), flightTrackerLegDaoProvider.get());
  }

  public static ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<FlightTrackerLegDao> flightTrackerLegDaoProvider) {
    return new ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase_Factory(itineraryDaoProvider, flightTrackerLegDaoProvider);
  }

  /**
   * The argument order is the itinerary DAO first, then the flight tracker leg DAO, which mirrors
   * the use case constructor.
   */
  public static ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase newClearRecordOfAllItineraryLegsReceivingNotificationsUseCase(
      ItineraryDao itineraryDao, FlightTrackerLegDao flightTrackerLegDao) {
    return new ClearRecordOfAllItineraryLegsReceivingNotificationsUseCase(itineraryDao, flightTrackerLegDao);
  }
}
