/*
 * Builds FlightTrackerDataController objects from a FlightTrackerService provider: create wraps
 * the provider in a factory, and get takes a service from it and passes it to newInstance.
 */
package com.ralriren.android.data.controllers;

import com.ralriren.android.data.service.FlightTrackerService;

import vm.Factory;

import mo.Provider;

public final class FlightTrackerDataController_Factory implements Factory<FlightTrackerDataController> {
  private final Provider<FlightTrackerService> flightTrackerServiceProvider;

  public FlightTrackerDataController_Factory(Provider<FlightTrackerService> flightTrackerServiceProvider) {
    this.flightTrackerServiceProvider = flightTrackerServiceProvider;
  }

  @Override
  public FlightTrackerDataController get() {
    // The provider is asked on every get, so each controller receives whatever service the
    // provider hands out at that moment.
    return newInstance(flightTrackerServiceProvider.get());
  }

  public static FlightTrackerDataController_Factory create(
      Provider<FlightTrackerService> flightTrackerServiceProvider) {
    return new FlightTrackerDataController_Factory(flightTrackerServiceProvider);
  }

  public static FlightTrackerDataController newInstance(FlightTrackerService flightTrackerService) {
    return new FlightTrackerDataController(flightTrackerService);
  }
}
