/*
 * Builds FlightTrackerService from five providers: the app config, the flight tracker API, and
 * three flight tracker leg use cases for create-or-update, lookup by airport and flight, and
 * update. The static create wraps the providers in a factory. get resolves all five on each call
 * and passes them to newInstance, which calls the service constructor in the same parameter order.
 * Nothing is cached, so every get builds a new service.
 */
package com.ralriren.android.data.service;

import com.ralriren.android.data.local.usecase.flighttrackerleg.CreateOrUpdateFlightTrackerLegUseCase;
import com.ralriren.android.data.local.usecase.flighttrackerleg.GetFlightTrackerLegByAirportAndFlightUseCase;
import com.ralriren.android.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase;
import com.ralriren.android.data.remote.api.FlightTrackerApi;
import com.ralriren.android.utilities.config.RalriRenConfig;

import mo.Provider;

import vm.Factory;

public final class FlightTrackerService_Factory implements Factory<FlightTrackerService> {
  /**
   * The providers are held rather than their values, so nothing is resolved until get runs.
   */
  private final Provider<RalriRenConfig> ralriRenConfigProvider;

  private final Provider<FlightTrackerApi> flightTrackerApiProvider;

  private final Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider;

  private final Provider<GetFlightTrackerLegByAirportAndFlightUseCase> getFlightTrackerLegByAirportAndFlightUseCaseProvider;

  private final Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider;

  /**
   * Each parameter has a distinct type, so a misordered call fails to compile instead of wiring
   * the wrong dependency.
   */
  public FlightTrackerService_Factory(Provider<RalriRenConfig> ralriRenConfigProvider,
      Provider<FlightTrackerApi> flightTrackerApiProvider,
      Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider,
      Provider<GetFlightTrackerLegByAirportAndFlightUseCase> getFlightTrackerLegByAirportAndFlightUseCaseProvider,
      Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider) {
    this.ralriRenConfigProvider = ralriRenConfigProvider;
    this.flightTrackerApiProvider = flightTrackerApiProvider;
    this.createOrUpdateFlightTrackerLegUseCaseProvider = createOrUpdateFlightTrackerLegUseCaseProvider;
    this.getFlightTrackerLegByAirportAndFlightUseCaseProvider = getFlightTrackerLegByAirportAndFlightUseCaseProvider;
    this.updateFlightTrackerLegUseCaseProvider = updateFlightTrackerLegUseCaseProvider;
  }

  @Override
  public FlightTrackerService get() {
    // Java evaluates the arguments left to right, so config is resolved first and the update use
    // case last. If any provider throws, the later ones are not called and no service is built.
    return newInstance(ralriRenConfigProvider.get(), flightTrackerApiProvider.get(), createOrUpdateFlightTrackerLegUseCaseProvider.get(), getFlightTrackerLegByAirportAndFlightUseCaseProvider.get(), updateFlightTrackerLegUseCaseProvider.get());
  }

  public static FlightTrackerService_Factory create(Provider<RalriRenConfig> ralriRenConfigProvider,
      Provider<FlightTrackerApi> flightTrackerApiProvider,
      Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider,
      Provider<GetFlightTrackerLegByAirportAndFlightUseCase> getFlightTrackerLegByAirportAndFlightUseCaseProvider,
      Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider) {
    return new FlightTrackerService_Factory(ralriRenConfigProvider, flightTrackerApiProvider, createOrUpdateFlightTrackerLegUseCaseProvider, getFlightTrackerLegByAirportAndFlightUseCaseProvider, updateFlightTrackerLegUseCaseProvider);
  }

  /**
   * Lets a caller that already holds all five dependencies build the service without the factory.
   */
  public static FlightTrackerService newInstance(RalriRenConfig ralriRenConfig,
      FlightTrackerApi flightTrackerApi,
      CreateOrUpdateFlightTrackerLegUseCase createOrUpdateFlightTrackerLegUseCase,
      GetFlightTrackerLegByAirportAndFlightUseCase getFlightTrackerLegByAirportAndFlightUseCase,
      UpdateFlightTrackerLegUseCase updateFlightTrackerLegUseCase) {
    return new FlightTrackerService(ralriRenConfig, flightTrackerApi, createOrUpdateFlightTrackerLegUseCase, getFlightTrackerLegByAirportAndFlightUseCase, updateFlightTrackerLegUseCase);
  }
}
