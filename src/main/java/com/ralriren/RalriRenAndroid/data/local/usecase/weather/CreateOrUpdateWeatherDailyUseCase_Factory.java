/*
 * Supplies CreateOrUpdateWeatherDailyUseCase instances backed by a WeatherDao that is requested
 * from the held Provider on each get. A static helper builds the same object from a DAO passed in
 * directly.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather;

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateWeatherDailyUseCase_Factory implements Factory<CreateOrUpdateWeatherDailyUseCase> {
  private final Provider<WeatherDao> weatherDaoProvider;

  public CreateOrUpdateWeatherDailyUseCase_Factory(Provider<WeatherDao> weatherDaoProvider) {
    this.weatherDaoProvider = weatherDaoProvider;
  }

  @Override
  public CreateOrUpdateWeatherDailyUseCase get() {
    return new CreateOrUpdateWeatherDailyUseCase(weatherDaoProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get is called.
   */
  public static CreateOrUpdateWeatherDailyUseCase_Factory create(
      Provider<WeatherDao> weatherDaoProvider) {
    return new CreateOrUpdateWeatherDailyUseCase_Factory(weatherDaoProvider);
  }

  public static CreateOrUpdateWeatherDailyUseCase newCreateOrUpdateWeatherDailyUseCase(
      WeatherDao weatherDao) {
    return new CreateOrUpdateWeatherDailyUseCase(weatherDao);
  }
}
