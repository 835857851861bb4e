/*
 * Builds a FlightTrackerDataController from a FlightTrackerService provider. get() constructs a
 * new controller on each call, using whatever service the provider returns at that moment.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import com.ralriren.RalriRenAndroid.data.service.FlightTrackerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlightTrackerDataController_Factory implements Factory<FlightTrackerDataController> {
    private final Provider<FlightTrackerService> flightTrackerServiceProvider;

    public FlightTrackerDataController_Factory(Provider<FlightTrackerService> flightTrackerServiceProvider) {
        this.flightTrackerServiceProvider = flightTrackerServiceProvider;
    }

    @Override
    public FlightTrackerDataController get() {
        // Calls the constructor directly rather than through newFlightTrackerDataController, so
        // any change to how the controller is built must be made in both places.
        return new FlightTrackerDataController(flightTrackerServiceProvider.get());
    }

    public static FlightTrackerDataController_Factory create(Provider<FlightTrackerService> flightTrackerServiceProvider) {
        return new FlightTrackerDataController_Factory(flightTrackerServiceProvider);
    }

    /**
     * For callers that already hold a service.
     */
    public static FlightTrackerDataController newFlightTrackerDataController(FlightTrackerService flightTrackerService) {
        return new FlightTrackerDataController(flightTrackerService);
    }
}
