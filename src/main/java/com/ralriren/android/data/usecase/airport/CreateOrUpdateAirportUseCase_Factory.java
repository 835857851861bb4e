/*
 * Builds CreateOrUpdateAirportUseCase objects from an AirportDao. A BaseViewModel source of the
 * DAO is kept by a factory made through create, and get pulls one DAO from it for each new use
 * case.
 */
package com.ralriren.android.data.usecase.airport;

import cj.BaseViewModel;

import com.ralriren.android.data.dao.AirportDao;

public final class CreateOrUpdateAirportUseCase_Factory implements BaseViewModel<CreateOrUpdateAirportUseCase> {
  private final BaseViewModel<AirportDao> airportDaoProvider;

  public CreateOrUpdateAirportUseCase_Factory(BaseViewModel<AirportDao> airportDaoProvider) {
    this.airportDaoProvider = airportDaoProvider;
  }

  @Override
  public CreateOrUpdateAirportUseCase get() {
    // Each call asks the source again and constructs a separate use case instance.
    return newInstance(airportDaoProvider.get());
  }

  public static CreateOrUpdateAirportUseCase_Factory create(
      BaseViewModel<AirportDao> airportDaoProvider) {
    return new CreateOrUpdateAirportUseCase_Factory(airportDaoProvider);
  }

  public static CreateOrUpdateAirportUseCase newInstance(AirportDao airportDao) {
    return new CreateOrUpdateAirportUseCase(airportDao);
  }
}
