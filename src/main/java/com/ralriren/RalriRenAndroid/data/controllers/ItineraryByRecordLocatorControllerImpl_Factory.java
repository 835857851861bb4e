/*
 * Assembles an ItineraryByRecordLocatorControllerImpl from eight dependencies, from an Android
 * Context through three itinerary use cases. Each dependency sits behind its own Provider. get()
 * draws all eight and passes them to newItineraryByRecordLocatorControllerImpl, which calls the
 * constructor with the same argument order. Nothing is cached, so each get() returns a new
 * controller built from whatever the providers return at that moment.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;

import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryStatusUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteItineraryByRecordLocatorUseCase;
import com.ralriren.RalriRenAndroid.data.remote.repository.ItineraryRepository;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItineraryByRecordLocatorControllerImpl_Factory implements Factory<ItineraryByRecordLocatorControllerImpl> {
  /**
   * The Context comes from a provider like every other argument; the factory itself does not
   * choose which Context is used.
   */
  private final Provider<Context> contextProvider;

  /**
   * Holds TtlPreferences under the name throttleHelperProvider. It becomes the second constructor
   * argument.
   */
  private final Provider<TtlPreferences> throttleHelperProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ItineraryRepository> itineraryRepositoryProvider;

  private final Provider<AirportCache> airportCacheProvider;

  /**
   * The three use-case providers stay in a fixed order (create-or-update, then status, then delete
   * by record locator), matching the last three constructor parameters.
   */
  private final Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider;

  private final Provider<CreateOrUpdateItineraryStatusUseCase> createOrUpdateItineraryStatusUseCaseProvider;

  private final Provider<DeleteItineraryByRecordLocatorUseCase> deleteItineraryByRecordLocatorUseCaseProvider;

  public ItineraryByRecordLocatorControllerImpl_Factory(Provider<Context> contextProvider, Provider<TtlPreferences> throttleHelperProvider, Provider<UserController> userControllerProvider, Provider<ItineraryRepository> itineraryRepositoryProvider, Provider<AirportCache> airportCacheProvider, Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider, Provider<CreateOrUpdateItineraryStatusUseCase> createOrUpdateItineraryStatusUseCaseProvider, Provider<DeleteItineraryByRecordLocatorUseCase> deleteItineraryByRecordLocatorUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.throttleHelperProvider = throttleHelperProvider;
    this.userControllerProvider = userControllerProvider;
    this.itineraryRepositoryProvider = itineraryRepositoryProvider;
    this.airportCacheProvider = airportCacheProvider;
    this.createOrUpdateItineraryUseCaseProvider = createOrUpdateItineraryUseCaseProvider;
    this.createOrUpdateItineraryStatusUseCaseProvider = createOrUpdateItineraryStatusUseCaseProvider;
    this.deleteItineraryByRecordLocatorUseCaseProvider = deleteItineraryByRecordLocatorUseCaseProvider;
  }

  /**
   * Every call builds a new controller and asks all eight providers again. They are asked in
   * argument order, from context to the delete use case, so a provider that throws stops the later
   * ones from being reached.
   */
  @Override
  public ItineraryByRecordLocatorControllerImpl get() {
    return newItineraryByRecordLocatorControllerImpl(contextProvider.get(), throttleHelperProvider.get(), userControllerProvider.get(), itineraryRepositoryProvider.get(), airportCacheProvider.get(), createOrUpdateItineraryUseCaseProvider.get(), createOrUpdateItineraryStatusUseCaseProvider.get(), deleteItineraryByRecordLocatorUseCaseProvider.get());
  }

  /**
   * Parameter order mirrors the constructor. All eight provider types differ, so passing them out
   * of order fails to compile instead of miswiring.
   */
  public static ItineraryByRecordLocatorControllerImpl_Factory create(Provider<Context> contextProvider, Provider<TtlPreferences> throttleHelperProvider, Provider<UserController> userControllerProvider, Provider<ItineraryRepository> itineraryRepositoryProvider, Provider<AirportCache> airportCacheProvider, Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider, Provider<CreateOrUpdateItineraryStatusUseCase> createOrUpdateItineraryStatusUseCaseProvider, Provider<DeleteItineraryByRecordLocatorUseCase> deleteItineraryByRecordLocatorUseCaseProvider) {
    return new ItineraryByRecordLocatorControllerImpl_Factory(contextProvider, throttleHelperProvider, userControllerProvider, itineraryRepositoryProvider, airportCacheProvider, createOrUpdateItineraryUseCaseProvider, createOrUpdateItineraryStatusUseCaseProvider, deleteItineraryByRecordLocatorUseCaseProvider);
  }

  /**
   * Lets callers that already hold the eight values build the controller without providers. No
   * argument is checked for null here; each is passed straight to the constructor.
   */
  public static ItineraryByRecordLocatorControllerImpl newItineraryByRecordLocatorControllerImpl(Context context, TtlPreferences throttleHelper, UserController userController, ItineraryRepository itineraryRepository, AirportCache airportCache, CreateOrUpdateItineraryUseCase createOrUpdateItineraryUseCase, CreateOrUpdateItineraryStatusUseCase createOrUpdateItineraryStatusUseCase, DeleteItineraryByRecordLocatorUseCase deleteItineraryByRecordLocatorUseCase) {
    return new ItineraryByRecordLocatorControllerImpl(context, throttleHelper, userController, itineraryRepository, airportCache, createOrUpdateItineraryUseCase, createOrUpdateItineraryStatusUseCase, deleteItineraryByRecordLocatorUseCase);
  }
}
