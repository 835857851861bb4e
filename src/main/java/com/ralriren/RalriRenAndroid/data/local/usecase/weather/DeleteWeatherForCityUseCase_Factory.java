/*
 * Provides DeleteWeatherForCityUseCase instances around a WeatherDao fetched from the captured
 * Provider each time get runs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather;

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteWeatherForCityUseCase_Factory implements Factory<DeleteWeatherForCityUseCase> {
  private final Provider<WeatherDao> weatherDaoProvider;

  public DeleteWeatherForCityUseCase_Factory(Provider<WeatherDao> weatherDaoProvider) {
    this.weatherDaoProvider = weatherDaoProvider;
  }

  @Override
  public DeleteWeatherForCityUseCase get() {
    return new DeleteWeatherForCityUseCase(weatherDaoProvider.get());
  }

  /**
   * Wraps the supplied provider without calling it, leaving resolution to get.
   */
  public static DeleteWeatherForCityUseCase_Factory create(
      Provider<WeatherDao> weatherDaoProvider) {
    return new DeleteWeatherForCityUseCase_Factory(weatherDaoProvider);
  }

  /**
   * Skips the provider and uses the given DAO as is.
   */
  public static DeleteWeatherForCityUseCase newDeleteWeatherForCityUseCase(WeatherDao weatherDao) {
    return new DeleteWeatherForCityUseCase(weatherDao);
  }
}
