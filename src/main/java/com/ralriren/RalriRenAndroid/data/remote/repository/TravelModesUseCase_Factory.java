/*
 * Supplies TravelModesUseCase to the Dagger dependency graph from six providers: AirportCache,
 * AlarmUtils, ItineraryRepository, UserController, CreateOrUpdateItineraryUseCase and
 * RalriRenConfig. Its providers are stored at construction and resolved in argument order inside
 * get(), which returns a new use case on each call. Unlike the repository factories beside it, it
 * builds a use case. It also depends on the ItineraryRepository type rather than a concrete
 * implementation, so the repository it receives is whichever one that binding supplies.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils;
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravelModesUseCase_Factory implements Factory<TravelModesUseCase> {
  private final Provider<AirportCache> airportCacheProvider;

  private final Provider<AlarmUtils> alarmUtilsProvider;

  /**
   * Requests the ItineraryRepository type, so the binding elsewhere decides which implementation
   * and instance arrive here.
   */
  private final Provider<ItineraryRepository> itineraryRepositoryProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider;

  private final Provider<RalriRenConfig> ralriRenConfigProvider;

  public TravelModesUseCase_Factory(Provider<AirportCache> airportCacheProvider,
      Provider<AlarmUtils> alarmUtilsProvider,
      Provider<ItineraryRepository> itineraryRepositoryProvider,
      Provider<UserController> userControllerProvider,
      Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider,
      Provider<RalriRenConfig> ralriRenConfigProvider) {
    this.airportCacheProvider = airportCacheProvider;
    this.alarmUtilsProvider = alarmUtilsProvider;
    this.itineraryRepositoryProvider = itineraryRepositoryProvider;
    this.userControllerProvider = userControllerProvider;
    this.createOrUpdateItineraryUseCaseProvider = createOrUpdateItineraryUseCaseProvider;
    this.ralriRenConfigProvider = ralriRenConfigProvider;
  }

  /**
   * Returns a new use case per call. All six provider lookups run before construction, so one that
   * throws stops the use case from being built.
   */
  @Override
  public TravelModesUseCase get() {
    return new TravelModesUseCase(airportCacheProvider.get(), alarmUtilsProvider.get(), itineraryRepositoryProvider.get(), userControllerProvider.get(), createOrUpdateItineraryUseCaseProvider.get(), ralriRenConfigProvider.get());
  }

  public static TravelModesUseCase_Factory create(Provider<AirportCache> airportCacheProvider,
      Provider<AlarmUtils> alarmUtilsProvider,
      Provider<ItineraryRepository> itineraryRepositoryProvider,
      Provider<UserController> userControllerProvider,
      Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider,
      Provider<RalriRenConfig> ralriRenConfigProvider) {
    return new TravelModesUseCase_Factory(airportCacheProvider, alarmUtilsProvider, itineraryRepositoryProvider, userControllerProvider, createOrUpdateItineraryUseCaseProvider, ralriRenConfigProvider);
  }

  /**
   * Builds the use case from instances the caller supplies, without using the providers.
   */
  public static TravelModesUseCase newTravelModesUseCase(AirportCache airportCache,
      AlarmUtils alarmUtils, ItineraryRepository itineraryRepository,
      UserController userController,
      CreateOrUpdateItineraryUseCase createOrUpdateItineraryUseCase,
      RalriRenConfig ralriRenConfig) {
    return new TravelModesUseCase(airportCache, alarmUtils, itineraryRepository, userController, createOrUpdateItineraryUseCase, ralriRenConfig);
  }
}
