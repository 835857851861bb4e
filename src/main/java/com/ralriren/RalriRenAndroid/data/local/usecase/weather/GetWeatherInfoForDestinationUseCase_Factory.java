/*
 * Builds GetWeatherInfoForDestinationUseCase objects, passing each one the WeatherDao that the
 * stored Provider yields when get is called. The static helper does the same from a DAO the caller
 * already holds.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather;

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetWeatherInfoForDestinationUseCase_Factory implements Factory<GetWeatherInfoForDestinationUseCase> {
  private final Provider<WeatherDao> weatherDaoProvider;

  public GetWeatherInfoForDestinationUseCase_Factory(Provider<WeatherDao> weatherDaoProvider) {
    this.weatherDaoProvider = weatherDaoProvider;
  }

  @Override
  public GetWeatherInfoForDestinationUseCase get() {
    // Builds a new use case on every call; the factory keeps no reference to earlier ones.
    return new GetWeatherInfoForDestinationUseCase(weatherDaoProvider.get());
  }

  public static GetWeatherInfoForDestinationUseCase_Factory create(
      Provider<WeatherDao> weatherDaoProvider) {
    return new GetWeatherInfoForDestinationUseCase_Factory(weatherDaoProvider);
  }

  public static GetWeatherInfoForDestinationUseCase newGetWeatherInfoForDestinationUseCase(
      WeatherDao weatherDao) {
    return new GetWeatherInfoForDestinationUseCase(weatherDao);
  }
}
