package com.ralriren.RalriRenAndroid.data.remote.repository;

import com.ralriren.RalriRenAndroid.common.alarm.AlarmUtils;
import com.ralriren.RalriRenAndroid.common.cache.airport.AirportCache;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import d.b.d_2;

import e.a.a;

/**
 * Builds a TravelModesUseCase; unlike the other factories here it builds a use case and takes the
 * ItineraryRepository interface, not an implementation.
 */
public final class TravelModesUseCase_Factory implements d_2<TravelModesUseCase> {
  private final a<AirportCache> airportCacheProvider;

  private final a<AlarmUtils> alarmUtilsProvider;

  /**
   * Typed by interface, so whichever implementation the graph binds to ItineraryRepository is what
   * the use case receives.
   */
  private final a<ItineraryRepository> itineraryRepositoryProvider;

  private final a<UserController> userControllerProvider;

  private final a<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider;

  private final a<RalriRenConfig> ralriRenConfigProvider;

  public TravelModesUseCase_Factory(a<AirportCache> airportCacheProvider,
      a<AlarmUtils> alarmUtilsProvider,
      a<ItineraryRepository> itineraryRepositoryProvider,
      a<UserController> userControllerProvider,
      a<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider,
      a<RalriRenConfig> ralriRenConfigProvider) {
    this.airportCacheProvider = airportCacheProvider;
    this.alarmUtilsProvider = alarmUtilsProvider;
    this.itineraryRepositoryProvider = itineraryRepositoryProvider;
    this.userControllerProvider = userControllerProvider;
    this.createOrUpdateItineraryUseCaseProvider = createOrUpdateItineraryUseCaseProvider;
    this.ralriRenConfigProvider = ralriRenConfigProvider;
  }

  @Override
  public TravelModesUseCase get() {
    // Six providers are asked in field order on each call and a new use case is returned every
    // time.
    return new TravelModesUseCase(airportCacheProvider.get(), alarmUtilsProvider.get(), itineraryRepositoryProvider.get(), userControllerProvider.get(), createOrUpdateItineraryUseCaseProvider.get(), ralriRenConfigProvider.get());
  }

  /**
   * Wraps the providers; resolution waits for get().
   */
  public static TravelModesUseCase_Factory create(a<AirportCache> airportCacheProvider,
      a<AlarmUtils> alarmUtilsProvider,
      a<ItineraryRepository> itineraryRepositoryProvider,
      a<UserController> userControllerProvider,
      a<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider,
      a<RalriRenConfig> ralriRenConfigProvider) {
    return new TravelModesUseCase_Factory(airportCacheProvider, alarmUtilsProvider, itineraryRepositoryProvider, userControllerProvider, createOrUpdateItineraryUseCaseProvider, ralriRenConfigProvider);
  }

  /**
   * Direct construction from instances with the argument order used by get().
   */
  public static TravelModesUseCase newTravelModesUseCase(AirportCache airportCache,
      AlarmUtils alarmUtils, ItineraryRepository itineraryRepository,
      UserController userController,
      CreateOrUpdateItineraryUseCase createOrUpdateItineraryUseCase,
      RalriRenConfig ralriRenConfig) {
    return new TravelModesUseCase(airportCache, alarmUtils, itineraryRepository, userController, createOrUpdateItineraryUseCase, ralriRenConfig);
  }
}
