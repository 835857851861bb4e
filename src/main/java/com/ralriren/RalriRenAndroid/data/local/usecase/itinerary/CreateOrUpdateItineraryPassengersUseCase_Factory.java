/*
 * Assembles CreateOrUpdateItineraryPassengersUseCase from the single-passenger and
 * passenger-leg-info create-or-update use cases, the itinerary DAO and a use case for deleting
 * itinerary passengers. All four dependencies are held as providers and resolved together in
 * get(), which creates a new use case each time. The two create-or-update collaborators arrive
 * through providers, so one get() here can cascade into other factories' get() calls, each
 * resolving its own dependencies in turn.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItineraryPassengersUseCase_Factory
    implements Factory<CreateOrUpdateItineraryPassengersUseCase> {
  /**
   * Provides the per-leg passenger info use case, which is first in every signature of this class.
   */
  private final Provider<CreateOrUpdateItineraryPassengerLegInfoUseCase>
      createOrUpdateItineraryPassengerLegInfoUseCaseProvider;

  private final Provider<CreateOrUpdateItineraryPassengerUseCase>
      createOrUpdateItineraryPassengerUseCaseProvider;

  private final Provider<ItineraryDao> itineraryDaoProvider;

  /**
   * Provides the passenger deletion use case, which is always last in the argument order.
   */
  private final Provider<DeleteItineraryPassengersUseCase>
      deleteItineraryPassengersUseCaseProvider;

  /**
   * The order here is leg info, passenger, DAO, then deletion, and create(), get() and the static
   * builder all follow it.
   */
  public CreateOrUpdateItineraryPassengersUseCase_Factory(
      Provider<CreateOrUpdateItineraryPassengerLegInfoUseCase>
          createOrUpdateItineraryPassengerLegInfoUseCaseProvider,
      Provider<CreateOrUpdateItineraryPassengerUseCase>
          createOrUpdateItineraryPassengerUseCaseProvider,
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<DeleteItineraryPassengersUseCase> deleteItineraryPassengersUseCaseProvider) {
    this.createOrUpdateItineraryPassengerLegInfoUseCaseProvider =
        createOrUpdateItineraryPassengerLegInfoUseCaseProvider;
    this.createOrUpdateItineraryPassengerUseCaseProvider =
        createOrUpdateItineraryPassengerUseCaseProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.deleteItineraryPassengersUseCaseProvider = deleteItineraryPassengersUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItineraryPassengersUseCase get() {
    // Queries each of the four providers once per call; a failure in any of them stops
    // construction and propagates to the caller.
    return new CreateOrUpdateItineraryPassengersUseCase(
        createOrUpdateItineraryPassengerLegInfoUseCaseProvider.get(),
        createOrUpdateItineraryPassengerUseCaseProvider.get(),
        itineraryDaoProvider.get(),
        deleteItineraryPassengersUseCaseProvider.get());
  }

  public static CreateOrUpdateItineraryPassengersUseCase_Factory create(
      Provider<CreateOrUpdateItineraryPassengerLegInfoUseCase>
          createOrUpdateItineraryPassengerLegInfoUseCaseProvider,
      Provider<CreateOrUpdateItineraryPassengerUseCase>
          createOrUpdateItineraryPassengerUseCaseProvider,
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<DeleteItineraryPassengersUseCase> deleteItineraryPassengersUseCaseProvider) {
    return new CreateOrUpdateItineraryPassengersUseCase_Factory(createOrUpdateItineraryPassengerLegInfoUseCaseProvider, createOrUpdateItineraryPassengerUseCaseProvider, itineraryDaoProvider, deleteItineraryPassengersUseCaseProvider);
  }

  /**
   * Constructs the use case from four ready instances without consulting any provider.
   */
  public static CreateOrUpdateItineraryPassengersUseCase newCreateOrUpdateItineraryPassengersUseCase(
      CreateOrUpdateItineraryPassengerLegInfoUseCase createOrUpdateItineraryPassengerLegInfoUseCase, CreateOrUpdateItineraryPassengerUseCase createOrUpdateItineraryPassengerUseCase, ItineraryDao itineraryDao, DeleteItineraryPassengersUseCase deleteItineraryPassengersUseCase) {
    return new CreateOrUpdateItineraryPassengersUseCase(
        createOrUpdateItineraryPassengerLegInfoUseCase, createOrUpdateItineraryPassengerUseCase, itineraryDao, deleteItineraryPassengersUseCase);
  }
}
