/*
 * Assembles WeatherUseCaseImpl from eight collaborators: a DestinationWeatherApi, TtlPreferences,
 * an Android Context, an AirportDao, and four weather use cases for creating or updating weather,
 * daily and hourly records and for deleting a city's weather. Each collaborator is held as a
 * Provider and resolved only when get runs, so building the factory neither builds the use cases
 * nor reaches the API. The constructor, create and get all keep one parameter order, which must
 * match WeatherUseCaseImpl's constructor. The static helper does the same construction from
 * objects that are already resolved.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.dao.AirportDao;
import com.ralriren.RalriRenAndroid.data.remote.api.DestinationWeatherApi;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeatherUseCaseImpl_Factory implements Factory<WeatherUseCaseImpl> {
  private final Provider<DestinationWeatherApi> weatherApiProvider;

  private final Provider<TtlPreferences> ttlPreferencesProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<AirportDao> airportDaoProvider;

  /**
   * The three create-or-update use cases and the delete use case each take a WeatherDao in their
   * constructors, as their factories in this package show. The WeatherDao itself is never
   * requested here, only the use cases built on it.
   */
  private final Provider<CreateOrUpdateWeatherUseCase> createOrUpdateWeatherUseCaseProvider;

  private final Provider<CreateOrUpdateWeatherDailyUseCase> createOrUpdateWeatherDailyUseCaseProvider;

  private final Provider<CreateOrUpdateWeatherHourlyUseCase> createOrUpdateWeatherHourlyUseCaseProvider;

  private final Provider<DeleteWeatherForCityUseCase> deleteWeatherForCityUseCaseProvider;

  public WeatherUseCaseImpl_Factory(Provider<DestinationWeatherApi> weatherApiProvider,
      Provider<TtlPreferences> ttlPreferencesProvider, Provider<Context> appContextProvider,
      Provider<AirportDao> airportDaoProvider,
      Provider<CreateOrUpdateWeatherUseCase> createOrUpdateWeatherUseCaseProvider,
      Provider<CreateOrUpdateWeatherDailyUseCase> createOrUpdateWeatherDailyUseCaseProvider,
      Provider<CreateOrUpdateWeatherHourlyUseCase> createOrUpdateWeatherHourlyUseCaseProvider,
      Provider<DeleteWeatherForCityUseCase> deleteWeatherForCityUseCaseProvider) {
    this.weatherApiProvider = weatherApiProvider;
    this.ttlPreferencesProvider = ttlPreferencesProvider;
    this.appContextProvider = appContextProvider;
    this.airportDaoProvider = airportDaoProvider;
    this.createOrUpdateWeatherUseCaseProvider = createOrUpdateWeatherUseCaseProvider;
    this.createOrUpdateWeatherDailyUseCaseProvider = createOrUpdateWeatherDailyUseCaseProvider;
    this.createOrUpdateWeatherHourlyUseCaseProvider = createOrUpdateWeatherHourlyUseCaseProvider;
    this.deleteWeatherForCityUseCaseProvider = deleteWeatherForCityUseCaseProvider;
  }

  @Override
  public WeatherUseCaseImpl get() {
    // All eight providers are queried in declaration order on each call, and a new
    // WeatherUseCaseImpl is returned every time. If any provider throws, no object is built and
    // the exception propagates to the caller.
    return new WeatherUseCaseImpl(weatherApiProvider.get(), ttlPreferencesProvider.get(), appContextProvider.get(), airportDaoProvider.get(), createOrUpdateWeatherUseCaseProvider.get(), createOrUpdateWeatherDailyUseCaseProvider.get(), createOrUpdateWeatherHourlyUseCaseProvider.get(), deleteWeatherForCityUseCaseProvider.get());
  }

  /**
   * Only stores the eight providers; none of them is called until get.
   */
  public static WeatherUseCaseImpl_Factory create(
      Provider<DestinationWeatherApi> weatherApiProvider,
      Provider<TtlPreferences> ttlPreferencesProvider, Provider<Context> appContextProvider,
      Provider<AirportDao> airportDaoProvider,
      Provider<CreateOrUpdateWeatherUseCase> createOrUpdateWeatherUseCaseProvider,
      Provider<CreateOrUpdateWeatherDailyUseCase> createOrUpdateWeatherDailyUseCaseProvider,
      Provider<CreateOrUpdateWeatherHourlyUseCase> createOrUpdateWeatherHourlyUseCaseProvider,
      Provider<DeleteWeatherForCityUseCase> deleteWeatherForCityUseCaseProvider) {
    return new WeatherUseCaseImpl_Factory(weatherApiProvider, ttlPreferencesProvider, appContextProvider, airportDaoProvider, createOrUpdateWeatherUseCaseProvider, createOrUpdateWeatherDailyUseCaseProvider, createOrUpdateWeatherHourlyUseCaseProvider, deleteWeatherForCityUseCaseProvider);
  }

  /**
   * Takes all eight collaborators ready-made, in the same order as get, for callers that bypass
   * the providers.
   */
  public static WeatherUseCaseImpl newWeatherUseCaseImpl(DestinationWeatherApi weatherApi,
      TtlPreferences ttlPreferences, Context appContext, AirportDao airportDao,
      CreateOrUpdateWeatherUseCase createOrUpdateWeatherUseCase,
      CreateOrUpdateWeatherDailyUseCase createOrUpdateWeatherDailyUseCase,
      CreateOrUpdateWeatherHourlyUseCase createOrUpdateWeatherHourlyUseCase,
      DeleteWeatherForCityUseCase deleteWeatherForCityUseCase) {
    return new WeatherUseCaseImpl(weatherApi, ttlPreferences, appContext, airportDao, createOrUpdateWeatherUseCase, createOrUpdateWeatherDailyUseCase, createOrUpdateWeatherHourlyUseCase, deleteWeatherForCityUseCase);
  }
}
