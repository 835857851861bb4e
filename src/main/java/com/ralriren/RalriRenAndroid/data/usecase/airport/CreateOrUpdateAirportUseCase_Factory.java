/*
 * Supplies CreateOrUpdateAirportUseCase instances built around an AirportDao. The DAO Provider is
 * stored at construction and queried only in get(), once for each use case created.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport;

import com.ralriren.RalriRenAndroid.data.dao.AirportDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory extends Provider, so this class fits wherever a
 * Provider<CreateOrUpdateAirportUseCase> is expected, such as the constructor of
 * SaveOriginsWithInfoResponseUseCase_Factory in this package.
 */
public final class CreateOrUpdateAirportUseCase_Factory
    implements Factory<CreateOrUpdateAirportUseCase> {
  private final Provider<AirportDao> airportDaoProvider;

  public CreateOrUpdateAirportUseCase_Factory(Provider<AirportDao> airportDaoProvider) {
    this.airportDaoProvider = airportDaoProvider;
  }

  @Override
  public CreateOrUpdateAirportUseCase get() {
    return new CreateOrUpdateAirportUseCase(airportDaoProvider.get());
  }

  public static CreateOrUpdateAirportUseCase_Factory create(
      Provider<AirportDao> airportDaoProvider) {
    return new CreateOrUpdateAirportUseCase_Factory(airportDaoProvider);
  }

  public static CreateOrUpdateAirportUseCase newCreateOrUpdateAirportUseCase(
      AirportDao airportDao) {
    return new CreateOrUpdateAirportUseCase(airportDao);
  }
}
