/*
 * Builds CreateOrUpdateItinerarySegmentsUseCase objects from two providers: one for the
 * single-segment create-or-update use case and one for the orphaned-segment deletion use case. The
 * providers are stored at construction and read only when get() runs, so neither dependency is
 * resolved until a use case is requested. create() wraps providers in a new factory, while
 * newCreateOrUpdateItinerarySegmentsUseCase() takes instances the caller already holds.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItinerarySegmentsUseCase_Factory implements Factory<CreateOrUpdateItinerarySegmentsUseCase> {
  private final Provider<CreateOrUpdateItinerarySegmentUseCase> createOrUpdateItinerarySegmentUseCaseProvider;

  private final Provider<DeleteOrphanedSegmentsUseCase> deleteOrphanedSegmentsUseCaseProvider;

  public CreateOrUpdateItinerarySegmentsUseCase_Factory(
      Provider<CreateOrUpdateItinerarySegmentUseCase> createOrUpdateItinerarySegmentUseCaseProvider,
      Provider<DeleteOrphanedSegmentsUseCase> deleteOrphanedSegmentsUseCaseProvider) {
    this.createOrUpdateItinerarySegmentUseCaseProvider = createOrUpdateItinerarySegmentUseCaseProvider;
    this.deleteOrphanedSegmentsUseCaseProvider = deleteOrphanedSegmentsUseCaseProvider;
  }

  /**
   * Each call asks both providers for a value and constructs a fresh use case, so this factory
   * keeps no instance between calls. Whether the two dependencies are shared across use cases
   * depends on what the providers return.
   */
  @Override
  public CreateOrUpdateItinerarySegmentsUseCase get() {
    return new CreateOrUpdateItinerarySegmentsUseCase(createOrUpdateItinerarySegmentUseCaseProvider.get(), deleteOrphanedSegmentsUseCaseProvider.get());
  }

  public static CreateOrUpdateItinerarySegmentsUseCase_Factory create(
      Provider<CreateOrUpdateItinerarySegmentUseCase> createOrUpdateItinerarySegmentUseCaseProvider,
      Provider<DeleteOrphanedSegmentsUseCase> deleteOrphanedSegmentsUseCaseProvider) {
    return new CreateOrUpdateItinerarySegmentsUseCase_Factory(createOrUpdateItinerarySegmentUseCaseProvider, deleteOrphanedSegmentsUseCaseProvider);
  }

  public static CreateOrUpdateItinerarySegmentsUseCase newCreateOrUpdateItinerarySegmentsUseCase(
      CreateOrUpdateItinerarySegmentUseCase createOrUpdateItinerarySegmentUseCase,
      DeleteOrphanedSegmentsUseCase deleteOrphanedSegmentsUseCase) {
    return new CreateOrUpdateItinerarySegmentsUseCase(createOrUpdateItinerarySegmentUseCase, deleteOrphanedSegmentsUseCase);
  }
}
