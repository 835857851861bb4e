/*
 * Supplies FlightTrackerByNumberUseCase instances by reading a FlightTrackerApi provider and a
 * Context provider on each get call and passing both to the use case's constructor through
 * newFlightTrackerByNumberUseCase.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.remote.api.FlightTrackerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlightTrackerByNumberUseCase_Factory implements Factory<FlightTrackerByNumberUseCase> {
  private final Provider<FlightTrackerApi> flightTrackerApiProvider;

  private final Provider<Context> appContextProvider;

  public FlightTrackerByNumberUseCase_Factory(Provider<FlightTrackerApi> flightTrackerApiProvider, Provider<Context> appContextProvider) {
    this.flightTrackerApiProvider = flightTrackerApiProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FlightTrackerByNumberUseCase get() {
    // Providers are read in constructor order, API first and Context second; each call yields a
    // new use case.
    return newFlightTrackerByNumberUseCase(flightTrackerApiProvider.get(), appContextProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is fetched until get.
   */
  public static FlightTrackerByNumberUseCase_Factory create(Provider<FlightTrackerApi> flightTrackerApiProvider, Provider<Context> appContextProvider) {
    return new FlightTrackerByNumberUseCase_Factory(flightTrackerApiProvider, appContextProvider);
  }

  /**
   * Builds directly from supplied values, bypassing the providers.
   */
  public static FlightTrackerByNumberUseCase newFlightTrackerByNumberUseCase(FlightTrackerApi api, Context context) {
    return new FlightTrackerByNumberUseCase(api, context);
  }
}
