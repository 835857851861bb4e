/*
 * Supplies RegisterForFlightTrackerUseCase instances whose four dependencies, an Android Context,
 * an AzurableNotificationService, an ItineraryDao and an UpdateFlightStatusAirshipTagsUseCase, are
 * kept as providers and resolved only when get runs. create wraps the providers in a factory, and
 * get pulls one value from each and passes them to newRegisterForFlightTrackerUseCase, which calls
 * the constructor in the same argument order.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.remote.api.AzurableNotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterForFlightTrackerUseCase_Factory implements Factory<RegisterForFlightTrackerUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AzurableNotificationService> azurableNotificationServiceProvider;

  private final Provider<ItineraryDao> itineraryDaoProvider;

  /**
   * Source of the tag-updating use case; that use case has its own factory in this package.
   */
  private final Provider<UpdateFlightStatusAirshipTagsUseCase> updateFlightStatusAirshipTagsUseCaseProvider;

  public RegisterForFlightTrackerUseCase_Factory(Provider<Context> contextProvider, Provider<AzurableNotificationService> azurableNotificationServiceProvider, Provider<ItineraryDao> itineraryDaoProvider, Provider<UpdateFlightStatusAirshipTagsUseCase> updateFlightStatusAirshipTagsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.azurableNotificationServiceProvider = azurableNotificationServiceProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.updateFlightStatusAirshipTagsUseCaseProvider = updateFlightStatusAirshipTagsUseCaseProvider;
  }

  @Override
  public RegisterForFlightTrackerUseCase get() {
    // Providers are queried left to right, Context first; a failing provider aborts before the
    // constructor runs, and each success yields a new instance.
    return newRegisterForFlightTrackerUseCase(contextProvider.get(), azurableNotificationServiceProvider.get(), itineraryDaoProvider.get(), updateFlightStatusAirshipTagsUseCaseProvider.get());
  }

  public static RegisterForFlightTrackerUseCase_Factory create(Provider<Context> contextProvider, Provider<AzurableNotificationService> azurableNotificationServiceProvider, Provider<ItineraryDao> itineraryDaoProvider, Provider<UpdateFlightStatusAirshipTagsUseCase> updateFlightStatusAirshipTagsUseCaseProvider) {
    return new RegisterForFlightTrackerUseCase_Factory(contextProvider, azurableNotificationServiceProvider, itineraryDaoProvider, updateFlightStatusAirshipTagsUseCaseProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all four dependencies.
   */
  public static RegisterForFlightTrackerUseCase newRegisterForFlightTrackerUseCase(Context context, AzurableNotificationService service, ItineraryDao dao, UpdateFlightStatusAirshipTagsUseCase updateFlightStatusAirshipTagsUseCase) {
    return new RegisterForFlightTrackerUseCase(context, service, dao, updateFlightStatusAirshipTagsUseCase);
  }
}
