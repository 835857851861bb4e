/*
 * Assembles IsSubscribedForNotificationsUseCase for Dagger from three dependencies: a
 * UserController, an ItineraryDao and a GetReceivingNotificationsFlightTrackerLegUseCase. The
 * factory only stores the three providers, and nothing is resolved until get() runs. At that point
 * each provider is asked once and the results go straight into the use case constructor. The
 * static create and newIsSubscribedForNotificationsUseCase methods expose these two steps
 * separately: one wraps providers in a factory, the other builds directly from resolved objects.
 */
package com.ralriren.RalriRenAndroid.data.usecase.notifiation;

import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetReceivingNotificationsFlightTrackerLegUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsSubscribedForNotificationsUseCase_Factory implements Factory<IsSubscribedForNotificationsUseCase> {
  private final Provider<UserController> userControllerProvider;

  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<GetReceivingNotificationsFlightTrackerLegUseCase> getReceivingNotificationsFlightTrackerLegUseCaseProvider;

  /**
   * Keeping Providers rather than resolved objects defers creating the controller, the DAO and the
   * nested use case until a use case is actually requested.
   */
  public IsSubscribedForNotificationsUseCase_Factory(Provider<UserController> userControllerProvider,
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetReceivingNotificationsFlightTrackerLegUseCase> getReceivingNotificationsFlightTrackerLegUseCaseProvider) {
    this.userControllerProvider = userControllerProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getReceivingNotificationsFlightTrackerLegUseCaseProvider = getReceivingNotificationsFlightTrackerLegUseCaseProvider;
  }

  @Override
  public IsSubscribedForNotificationsUseCase get() {
    return newIsSubscribedForNotificationsUseCase(userControllerProvider.get(), itineraryDaoProvider.get(), getReceivingNotificationsFlightTrackerLegUseCaseProvider.get());
  }

  public static IsSubscribedForNotificationsUseCase_Factory create(
      Provider<UserController> userControllerProvider,
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetReceivingNotificationsFlightTrackerLegUseCase> getReceivingNotificationsFlightTrackerLegUseCaseProvider) {
    return new IsSubscribedForNotificationsUseCase_Factory(userControllerProvider, itineraryDaoProvider, getReceivingNotificationsFlightTrackerLegUseCaseProvider);
  }

  public static IsSubscribedForNotificationsUseCase newIsSubscribedForNotificationsUseCase(
      UserController userController, ItineraryDao itineraryDao,
      GetReceivingNotificationsFlightTrackerLegUseCase getReceivingNotificationsFlightTrackerLegUseCase) {
    // The parameter order (controller, DAO, leg use case) follows the use case constructor.
    return new IsSubscribedForNotificationsUseCase(userController, itineraryDao, getReceivingNotificationsFlightTrackerLegUseCase);
  }
}
