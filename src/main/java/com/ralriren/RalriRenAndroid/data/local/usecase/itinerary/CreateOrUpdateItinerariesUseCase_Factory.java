/*
 * Assembles CreateOrUpdateItinerariesUseCase from five providers: an airport cache, alarm
 * utilities, the single-itinerary create-or-update use case, the removed-segment deletion use case
 * and TtlPreferences. The constructor only stores these providers, and nothing is resolved until
 * get(). get() then pulls one value from each provider and passes them by position to the use case
 * constructor. Because two dependencies are use cases reached through providers, the injector can
 * wire a chain of factories without building anything ahead of time.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache;
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItinerariesUseCase_Factory implements Factory<CreateOrUpdateItinerariesUseCase> {
  private final Provider<AirportCache> airportCacheProvider;

  private final Provider<AlarmUtils> alarmUtilsProvider;

  private final Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider;

  private final Provider<DeleteRemovedItinerarySegmentsUseCase> deleteRemovedItinerarySegmentsUseCaseProvider;

  /**
   * This is the fifth and last dependency; it is stored under the name throttleHelperProvider,
   * although its type is TtlPreferences.
   */
  private final Provider<TtlPreferences> throttleHelperProvider;

  /**
   * The constructor only stores the providers and calls none of them, so building this factory
   * does not construct any dependency.
   */
  public CreateOrUpdateItinerariesUseCase_Factory(
      Provider<AirportCache> airportCacheProvider,
      Provider<AlarmUtils> alarmUtilsProvider,
      Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider,
      Provider<DeleteRemovedItinerarySegmentsUseCase> deleteRemovedItinerarySegmentsUseCaseProvider,
      Provider<TtlPreferences> throttleHelperProvider) {
    this.airportCacheProvider = airportCacheProvider;
    this.alarmUtilsProvider = alarmUtilsProvider;
    this.createOrUpdateItineraryUseCaseProvider = createOrUpdateItineraryUseCaseProvider;
    this.deleteRemovedItinerarySegmentsUseCaseProvider = deleteRemovedItinerarySegmentsUseCaseProvider;
    this.throttleHelperProvider = throttleHelperProvider;
  }

  @Override
  public CreateOrUpdateItinerariesUseCase get() {
    // The five get() calls run left to right, once each per call to this method, so an unscoped
    // provider yields fresh dependencies for every new use case.
    return new CreateOrUpdateItinerariesUseCase(
        airportCacheProvider.get(), alarmUtilsProvider.get(), createOrUpdateItineraryUseCaseProvider.get(), deleteRemovedItinerarySegmentsUseCaseProvider.get(), throttleHelperProvider.get());
  }

  /**
   * Returns a new factory around the given providers each time; unlike the filter factory, it does
   * not share an instance.
   */
  public static CreateOrUpdateItinerariesUseCase_Factory create(
      Provider<AirportCache> airportCacheProvider,
      Provider<AlarmUtils> alarmUtilsProvider,
      Provider<CreateOrUpdateItineraryUseCase> createOrUpdateItineraryUseCaseProvider,
      Provider<DeleteRemovedItinerarySegmentsUseCase> deleteRemovedItinerarySegmentsUseCaseProvider,
      Provider<TtlPreferences> throttleHelperProvider) {
    return new CreateOrUpdateItinerariesUseCase_Factory(airportCacheProvider, alarmUtilsProvider, createOrUpdateItineraryUseCaseProvider, deleteRemovedItinerarySegmentsUseCaseProvider, throttleHelperProvider);
  }

  /**
   * Builds the use case directly from already resolved dependencies, with no providers and no
   * factory instance involved.
   */
  public static CreateOrUpdateItinerariesUseCase newCreateOrUpdateItinerariesUseCase(
      AirportCache airportCache, AlarmUtils alarmUtils, CreateOrUpdateItineraryUseCase createOrUpdateItineraryUseCase, DeleteRemovedItinerarySegmentsUseCase deleteRemovedItinerarySegmentsUseCase, TtlPreferences throttleHelper) {
    return new CreateOrUpdateItinerariesUseCase(
        airportCache, alarmUtils, createOrUpdateItineraryUseCase, deleteRemovedItinerarySegmentsUseCase, throttleHelper);
  }
}
