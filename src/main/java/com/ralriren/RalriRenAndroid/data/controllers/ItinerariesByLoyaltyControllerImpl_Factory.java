/*
 * Assembles an ItinerariesByLoyaltyControllerImpl from five dependencies, each held behind its own
 * Provider. On every call, get() draws one value from each provider and passes them through
 * newItinerariesByLoyaltyControllerImpl, so every get() produces a new controller. The
 * dependencies range from a TtlPreferences to an UnplannedMaintenanceController.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItinerariesUseCase;
import com.ralriren.RalriRenAndroid.data.remote.repository.ItineraryRepository;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItinerariesByLoyaltyControllerImpl_Factory implements Factory<ItinerariesByLoyaltyControllerImpl> {
  /**
   * The TtlPreferences provider is named throttleHelperProvider. It fills the constructor's first
   * argument, which the static method calls throttleHelper.
   */
  private final Provider<TtlPreferences> throttleHelperProvider;

  private final Provider<ItineraryRepository> itineraryRepositoryProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<CreateOrUpdateItinerariesUseCase> createOrUpdateItinerariesUseCaseProvider;

  private final Provider<UnplannedMaintenanceController> unplannedMaintenanceControllerProvider;

  public ItinerariesByLoyaltyControllerImpl_Factory(Provider<TtlPreferences> throttleHelperProvider, Provider<ItineraryRepository> itineraryRepositoryProvider, Provider<UserController> userControllerProvider, Provider<CreateOrUpdateItinerariesUseCase> createOrUpdateItinerariesUseCaseProvider, Provider<UnplannedMaintenanceController> unplannedMaintenanceControllerProvider) {
    this.throttleHelperProvider = throttleHelperProvider;
    this.itineraryRepositoryProvider = itineraryRepositoryProvider;
    this.userControllerProvider = userControllerProvider;
    this.createOrUpdateItinerariesUseCaseProvider = createOrUpdateItinerariesUseCaseProvider;
    this.unplannedMaintenanceControllerProvider = unplannedMaintenanceControllerProvider;
  }

  /**
   * Providers are invoked left to right in constructor order. If one throws, the later providers
   * are never asked and no controller is built.
   */
  @Override
  public ItinerariesByLoyaltyControllerImpl get() {
    return newItinerariesByLoyaltyControllerImpl(throttleHelperProvider.get(), itineraryRepositoryProvider.get(), userControllerProvider.get(), createOrUpdateItinerariesUseCaseProvider.get(), unplannedMaintenanceControllerProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor. All five provider types differ, so
   * passing them in the wrong order fails to compile rather than miswiring.
   */
  public static ItinerariesByLoyaltyControllerImpl_Factory create(Provider<TtlPreferences> throttleHelperProvider, Provider<ItineraryRepository> itineraryRepositoryProvider, Provider<UserController> userControllerProvider, Provider<CreateOrUpdateItinerariesUseCase> createOrUpdateItinerariesUseCaseProvider, Provider<UnplannedMaintenanceController> unplannedMaintenanceControllerProvider) {
    return new ItinerariesByLoyaltyControllerImpl_Factory(throttleHelperProvider, itineraryRepositoryProvider, userControllerProvider, createOrUpdateItinerariesUseCaseProvider, unplannedMaintenanceControllerProvider);
  }

  /**
   * Direct construction path for callers that already hold all five dependencies. It performs no
   * null checks of its own.
   */
  public static ItinerariesByLoyaltyControllerImpl newItinerariesByLoyaltyControllerImpl(TtlPreferences throttleHelper, ItineraryRepository itineraryRepository, UserController userController, CreateOrUpdateItinerariesUseCase createOrUpdateItinerariesUseCase, UnplannedMaintenanceController unplannedMaintenanceController) {
    return new ItinerariesByLoyaltyControllerImpl(throttleHelper, itineraryRepository, userController, createOrUpdateItinerariesUseCase, unplannedMaintenanceController);
  }
}
