/*
 * Supplies GetAirportsFromIdsUseCase instances, each wrapping an AirportDao taken from the stored
 * Provider when get() runs.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport;

import com.ralriren.RalriRenAndroid.data.dao.AirportDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAirportsFromIdsUseCase_Factory implements Factory<GetAirportsFromIdsUseCase> {
  private final Provider<AirportDao> airportDaoProvider;

  public GetAirportsFromIdsUseCase_Factory(Provider<AirportDao> airportDaoProvider) {
    this.airportDaoProvider = airportDaoProvider;
  }

  /**
   * Every call yields a new use case. Whether those use cases share one DAO comes from how the
   * AirportDao Provider is bound.
   */
  @Override
  public GetAirportsFromIdsUseCase get() {
    return new GetAirportsFromIdsUseCase(airportDaoProvider.get());
  }

  public static GetAirportsFromIdsUseCase_Factory create(Provider<AirportDao> airportDaoProvider) {
    return new GetAirportsFromIdsUseCase_Factory(airportDaoProvider);
  }

  public static GetAirportsFromIdsUseCase newGetAirportsFromIdsUseCase(AirportDao airportDao) {
    return new GetAirportsFromIdsUseCase(airportDao);
  }
}
