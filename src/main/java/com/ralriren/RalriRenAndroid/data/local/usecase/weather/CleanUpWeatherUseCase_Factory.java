/*
 * Builds CleanUpWeatherUseCase objects, handing each one the WeatherDao obtained from the stored
 * Provider when get is invoked.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather;

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CleanUpWeatherUseCase_Factory implements Factory<CleanUpWeatherUseCase> {
  private final Provider<WeatherDao> weatherDaoProvider;

  public CleanUpWeatherUseCase_Factory(Provider<WeatherDao> weatherDaoProvider) {
    this.weatherDaoProvider = weatherDaoProvider;
  }

  @Override
  public CleanUpWeatherUseCase get() {
    // No instance is cached here, so two get calls give two distinct use case objects.
    return new CleanUpWeatherUseCase(weatherDaoProvider.get());
  }

  public static CleanUpWeatherUseCase_Factory create(Provider<WeatherDao> weatherDaoProvider) {
    return new CleanUpWeatherUseCase_Factory(weatherDaoProvider);
  }

  /**
   * Uses the given DAO as is, with no provider call.
   */
  public static CleanUpWeatherUseCase newCleanUpWeatherUseCase(WeatherDao weatherDao) {
    return new CleanUpWeatherUseCase(weatherDao);
  }
}
