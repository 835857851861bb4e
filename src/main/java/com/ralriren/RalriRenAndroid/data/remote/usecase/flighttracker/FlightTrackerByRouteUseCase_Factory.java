/*
 * Creates FlightTrackerByRouteUseCase objects for Dagger: the two providers saved at construction
 * are queried on every get, and the fetched API and Context go to the constructor via
 * newFlightTrackerByRouteUseCase.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.remote.api.FlightTrackerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlightTrackerByRouteUseCase_Factory implements Factory<FlightTrackerByRouteUseCase> {
  private final Provider<FlightTrackerApi> flightTrackerApiProvider;

  private final Provider<Context> appContextProvider;

  public FlightTrackerByRouteUseCase_Factory(Provider<FlightTrackerApi> flightTrackerApiProvider, Provider<Context> appContextProvider) {
    this.flightTrackerApiProvider = flightTrackerApiProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FlightTrackerByRouteUseCase get() {
    // No caching here, so each call constructs a fresh use case from whatever the providers
    // return.
    return newFlightTrackerByRouteUseCase(flightTrackerApiProvider.get(), appContextProvider.get());
  }

  public static FlightTrackerByRouteUseCase_Factory create(Provider<FlightTrackerApi> flightTrackerApiProvider, Provider<Context> appContextProvider) {
    // Stores the providers only; no dependency is resolved at creation time.
    return new FlightTrackerByRouteUseCase_Factory(flightTrackerApiProvider, appContextProvider);
  }

  public static FlightTrackerByRouteUseCase newFlightTrackerByRouteUseCase(FlightTrackerApi api, Context context) {
    return new FlightTrackerByRouteUseCase(api, context);
  }
}
