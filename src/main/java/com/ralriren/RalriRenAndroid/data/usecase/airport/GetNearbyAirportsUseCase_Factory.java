/*
 * Supplies GetNearbyAirportsUseCase instances that combine a LocationProvider with a
 * GetAllAirportsUseCase. Both are held as Providers and resolved in get(), the location dependency
 * first and the all-airports use case second, which matches the use case's constructor order.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport;

import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAllAirportsUseCase;
import com.ralriren.RalriRenAndroid.utilities.location.LocationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNearbyAirportsUseCase_Factory implements Factory<GetNearbyAirportsUseCase> {
  /**
   * Despite its name, this field is a javax.inject Provider that wraps a LocationProvider, so
   * locationProvider.get() returns the LocationProvider object that is handed to the use case.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<GetAllAirportsUseCase> getAllAirportsUseCaseProvider;

  public GetNearbyAirportsUseCase_Factory(Provider<LocationProvider> locationProvider,
      Provider<GetAllAirportsUseCase> getAllAirportsUseCaseProvider) {
    this.locationProvider = locationProvider;
    this.getAllAirportsUseCaseProvider = getAllAirportsUseCaseProvider;
  }

  @Override
  public GetNearbyAirportsUseCase get() {
    return new GetNearbyAirportsUseCase(locationProvider.get(), getAllAirportsUseCaseProvider.get());
  }

  public static GetNearbyAirportsUseCase_Factory create(Provider<LocationProvider> locationProvider,
      Provider<GetAllAirportsUseCase> getAllAirportsUseCaseProvider) {
    return new GetNearbyAirportsUseCase_Factory(locationProvider, getAllAirportsUseCaseProvider);
  }

  public static GetNearbyAirportsUseCase newGetNearbyAirportsUseCase(
      LocationProvider locationProvider, GetAllAirportsUseCase getAllAirportsUseCase) {
    return new GetNearbyAirportsUseCase(locationProvider, getAllAirportsUseCase);
  }
}
