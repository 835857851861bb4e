/*
 * Builds CreateOrUpdateWeatherHourlyUseCase objects from two collaborators, a WeatherDao and a
 * DateUtils helper. Both are held as Providers and resolved inside get, so constructing the
 * factory touches neither.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.weather;

import com.ralriren.RalriRenAndroid.data.dao.WeatherDao;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateWeatherHourlyUseCase_Factory implements Factory<CreateOrUpdateWeatherHourlyUseCase> {
  private final Provider<WeatherDao> weatherDaoProvider;

  private final Provider<DateUtils> dateUtilsProvider;

  public CreateOrUpdateWeatherHourlyUseCase_Factory(Provider<WeatherDao> weatherDaoProvider,
      Provider<DateUtils> dateUtilsProvider) {
    this.weatherDaoProvider = weatherDaoProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  @Override
  public CreateOrUpdateWeatherHourlyUseCase get() {
    // The DAO is resolved first and DateUtils second, matching the use case constructor's
    // parameter order; each call returns a new object.
    return new CreateOrUpdateWeatherHourlyUseCase(weatherDaoProvider.get(), dateUtilsProvider.get());
  }

  public static CreateOrUpdateWeatherHourlyUseCase_Factory create(
      Provider<WeatherDao> weatherDaoProvider, Provider<DateUtils> dateUtilsProvider) {
    return new CreateOrUpdateWeatherHourlyUseCase_Factory(weatherDaoProvider, dateUtilsProvider);
  }

  public static CreateOrUpdateWeatherHourlyUseCase newCreateOrUpdateWeatherHourlyUseCase(
      WeatherDao weatherDao, DateUtils dateUtils) {
    // Takes both collaborators ready-made, in the same order that get uses.
    return new CreateOrUpdateWeatherHourlyUseCase(weatherDao, dateUtils);
  }
}
