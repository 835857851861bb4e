/*
 * Produces CreateOrUpdateItinerarySegmentUseCase from an ItineraryDao provider and a provider of
 * the segment lookup use case. Nothing is resolved at construction time. get() asks each provider
 * once and passes the DAO first and the lookup second.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItinerarySegmentUseCase_Factory
    implements Factory<CreateOrUpdateItinerarySegmentUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  /**
   * Supplies the lookup use case lazily, so building this factory does not construct a
   * GetItinerarySegmentUseCase.
   */
  private final Provider<GetItinerarySegmentUseCase> getItinerarySegmentUseCaseProvider;

  public CreateOrUpdateItinerarySegmentUseCase_Factory(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItinerarySegmentUseCase> getItinerarySegmentUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItinerarySegmentUseCaseProvider = getItinerarySegmentUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItinerarySegmentUseCase get() {
    // Returns a new use case on every call, so sharing depends solely on how the two providers are
    // scoped.
    return new CreateOrUpdateItinerarySegmentUseCase(
        itineraryDaoProvider.get(), getItinerarySegmentUseCaseProvider.get());
  }

  public static CreateOrUpdateItinerarySegmentUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItinerarySegmentUseCase> getItinerarySegmentUseCaseProvider) {
    return new CreateOrUpdateItinerarySegmentUseCase_Factory(itineraryDaoProvider, getItinerarySegmentUseCaseProvider);
  }

  /**
   * Constructs the use case directly from resolved instances, in the same argument order as get().
   */
  public static CreateOrUpdateItinerarySegmentUseCase newCreateOrUpdateItinerarySegmentUseCase(
      ItineraryDao itineraryDao, GetItinerarySegmentUseCase getItinerarySegmentUseCase) {
    return new CreateOrUpdateItinerarySegmentUseCase(
        itineraryDao, getItinerarySegmentUseCase);
  }
}
