/*
 * Creates CreateOrUpdateWeatherUseCase objects, each constructed with the WeatherDao that the held
 * Provider returns at the moment get is called.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather;

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateWeatherUseCase_Factory implements Factory<CreateOrUpdateWeatherUseCase> {
  private final Provider<WeatherDao> weatherDaoProvider;

  public CreateOrUpdateWeatherUseCase_Factory(Provider<WeatherDao> weatherDaoProvider) {
    this.weatherDaoProvider = weatherDaoProvider;
  }

  @Override
  public CreateOrUpdateWeatherUseCase get() {
    // The result is not stored, so repeated calls build separate use cases, which may still share
    // one DAO if the provider returns the same object.
    return new CreateOrUpdateWeatherUseCase(weatherDaoProvider.get());
  }

  public static CreateOrUpdateWeatherUseCase_Factory create(
      Provider<WeatherDao> weatherDaoProvider) {
    return new CreateOrUpdateWeatherUseCase_Factory(weatherDaoProvider);
  }

  public static CreateOrUpdateWeatherUseCase newCreateOrUpdateWeatherUseCase(
      WeatherDao weatherDao) {
    return new CreateOrUpdateWeatherUseCase(weatherDao);
  }
}
