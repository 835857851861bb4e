/*
 * Builds CreateOrUpdateItineraryLegsUseCase from three use cases: one for leg seats, one for
 * single legs and one that deletes orphaned legs. Each is held as a provider and resolved only
 * when get() runs, so the legs use case receives its collaborators in one step. This factory takes
 * no DAO itself, only the three use cases.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItineraryLegsUseCase_Factory implements Factory<CreateOrUpdateItineraryLegsUseCase> {
  private final Provider<CreateOrUpdateItineraryLegSeatUseCase> createOrUpdateItineraryLegSeatUseCaseProvider;

  private final Provider<CreateOrUpdateItineraryLegUseCase> createOrUpdateItineraryLegUseCaseProvider;

  /**
   * The orphaned-leg deletion use case is the third and last collaborator in every signature of
   * this class.
   */
  private final Provider<DeleteOrphanedLegsUseCase> deleteOrphanedLegsUseCaseProvider;

  public CreateOrUpdateItineraryLegsUseCase_Factory(
      Provider<CreateOrUpdateItineraryLegSeatUseCase> createOrUpdateItineraryLegSeatUseCaseProvider,
      Provider<CreateOrUpdateItineraryLegUseCase> createOrUpdateItineraryLegUseCaseProvider,
      Provider<DeleteOrphanedLegsUseCase> deleteOrphanedLegsUseCaseProvider) {
    this.createOrUpdateItineraryLegSeatUseCaseProvider = createOrUpdateItineraryLegSeatUseCaseProvider;
    this.createOrUpdateItineraryLegUseCaseProvider = createOrUpdateItineraryLegUseCaseProvider;
    this.deleteOrphanedLegsUseCaseProvider = deleteOrphanedLegsUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItineraryLegsUseCase get() {
    // Passes the seat use case first, then the leg use case, then orphan deletion, as the
    // constructor expects. Each provider's get() is called once per call here.
    return new CreateOrUpdateItineraryLegsUseCase(
        createOrUpdateItineraryLegSeatUseCaseProvider.get(), createOrUpdateItineraryLegUseCaseProvider.get(), deleteOrphanedLegsUseCaseProvider.get());
  }

  /**
   * Wraps the three providers in a new factory without resolving any of them.
   */
  public static CreateOrUpdateItineraryLegsUseCase_Factory create(
      Provider<CreateOrUpdateItineraryLegSeatUseCase> createOrUpdateItineraryLegSeatUseCaseProvider,
      Provider<CreateOrUpdateItineraryLegUseCase> createOrUpdateItineraryLegUseCaseProvider,
      Provider<DeleteOrphanedLegsUseCase> deleteOrphanedLegsUseCaseProvider) {
    return new CreateOrUpdateItineraryLegsUseCase_Factory(createOrUpdateItineraryLegSeatUseCaseProvider, createOrUpdateItineraryLegUseCaseProvider, deleteOrphanedLegsUseCaseProvider);
  }

  /**
   * Takes the same three collaborators as instances and builds the use case without any provider.
   */
  public static CreateOrUpdateItineraryLegsUseCase newCreateOrUpdateItineraryLegsUseCase(
      CreateOrUpdateItineraryLegSeatUseCase createOrUpdateItineraryLegSeatUseCase, CreateOrUpdateItineraryLegUseCase createOrUpdateItineraryLegUseCase, DeleteOrphanedLegsUseCase deleteOrphanedLegsUseCase) {
    return new CreateOrUpdateItineraryLegsUseCase(
        createOrUpdateItineraryLegSeatUseCase, createOrUpdateItineraryLegUseCase, deleteOrphanedLegsUseCase);
  }
}
