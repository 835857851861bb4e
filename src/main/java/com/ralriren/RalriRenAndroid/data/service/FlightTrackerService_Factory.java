/*
 * Builds FlightTrackerService instances for Dagger from six dependencies: a FlightTrackerApi, a
 * Context and four use cases for flight-tracker legs and variance. The constructor and create()
 * only store the six Providers, and no dependency is resolved until get() runs. get() pulls one
 * value from each Provider and passes them to the service constructor. newFlightTrackerService()
 * takes the same six values already resolved and never touches a Provider. Both paths pass
 * arguments in the order the FlightTrackerService constructor declares.
 */
package com.ralriren.RalriRenAndroid.data.service;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.usecase.airport.UpdateCurrentVarianceUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.CreateOrUpdateFlightTrackerLegUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetFlightTrackerLegByAirportAndFlightUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.FlightTrackerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The only state is the six final Provider fields, which are set once in the constructor and never
 * reassigned, so one factory can be asked for any number of services.
 */
public final class FlightTrackerService_Factory implements Factory<FlightTrackerService> {
  private final Provider<FlightTrackerApi> flightTrackerApiProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider;

  private final Provider<GetFlightTrackerLegByAirportAndFlightUseCase> getFlightTrackerLegByAirportAndFlightUseCaseProvider;

  private final Provider<UpdateCurrentVarianceUseCase> updateCurrentVarianceUseCaseProvider;

  private final Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider;

  /**
   * No argument is checked for null here, so a null Provider shows up only when get() calls it and
   * throws NullPointerException.
   */
  public FlightTrackerService_Factory(
      Provider<FlightTrackerApi> flightTrackerApiProvider,
      Provider<Context> appContextProvider,
      Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider,
      Provider<GetFlightTrackerLegByAirportAndFlightUseCase> getFlightTrackerLegByAirportAndFlightUseCaseProvider,
      Provider<UpdateCurrentVarianceUseCase> updateCurrentVarianceUseCaseProvider,
      Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider) {
    this.flightTrackerApiProvider = flightTrackerApiProvider;
    this.appContextProvider = appContextProvider;
    this.createOrUpdateFlightTrackerLegUseCaseProvider =
            createOrUpdateFlightTrackerLegUseCaseProvider;
    this.getFlightTrackerLegByAirportAndFlightUseCaseProvider =
            getFlightTrackerLegByAirportAndFlightUseCaseProvider;
    this.updateCurrentVarianceUseCaseProvider = updateCurrentVarianceUseCaseProvider;
    this.updateFlightTrackerLegUseCaseProvider = updateFlightTrackerLegUseCaseProvider;
  }

  /**
   * Each call builds a new FlightTrackerService and calls get() again on all six Providers, left
   * to right in argument order. Whether those calls hand back shared or fresh dependencies depends
   * on how each Provider is bound, not on this factory.
   */
  @Override
  public FlightTrackerService get() {
    return new FlightTrackerService(
        flightTrackerApiProvider.get(),
        appContextProvider.get(),
        createOrUpdateFlightTrackerLegUseCaseProvider.get(),
        getFlightTrackerLegByAirportAndFlightUseCaseProvider.get(),
        updateCurrentVarianceUseCaseProvider.get(),
        updateFlightTrackerLegUseCaseProvider.get());
  }

  /**
   * Wraps the six Providers in a new factory without resolving any of them, so calling it has no
   * effect on the dependencies themselves.
   */
  public static FlightTrackerService_Factory create(
      Provider<FlightTrackerApi> flightTrackerApiProvider,
      Provider<Context> appContextProvider,
      Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider,
      Provider<GetFlightTrackerLegByAirportAndFlightUseCase> getFlightTrackerLegByAirportAndFlightUseCaseProvider,
      Provider<UpdateCurrentVarianceUseCase> updateCurrentVarianceUseCaseProvider,
      Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider) {
    return new FlightTrackerService_Factory(
        flightTrackerApiProvider,
        appContextProvider,
        createOrUpdateFlightTrackerLegUseCaseProvider,
        getFlightTrackerLegByAirportAndFlightUseCaseProvider,
        updateCurrentVarianceUseCaseProvider,
        updateFlightTrackerLegUseCaseProvider);
  }

  /**
   * Builds the service directly from six values that are already resolved, with no Provider
   * involved, using the same parameter order as get().
   */
  public static FlightTrackerService newFlightTrackerService(
      FlightTrackerApi flightTrackerApi,
      Context appContext,
      CreateOrUpdateFlightTrackerLegUseCase createOrUpdateFlightTrackerLegUseCase,
      GetFlightTrackerLegByAirportAndFlightUseCase getFlightTrackerLegByAirportAndFlightUseCase,
      UpdateCurrentVarianceUseCase updateCurrentVarianceUseCase,
      UpdateFlightTrackerLegUseCase updateFlightTrackerLegUseCase) {
    return new FlightTrackerService(
        flightTrackerApi,
        appContext,
        createOrUpdateFlightTrackerLegUseCase,
        getFlightTrackerLegByAirportAndFlightUseCase,
        updateCurrentVarianceUseCase,
        updateFlightTrackerLegUseCase);
  }
}
