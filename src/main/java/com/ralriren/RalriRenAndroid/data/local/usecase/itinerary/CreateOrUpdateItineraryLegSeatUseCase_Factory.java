/*
 * Produces CreateOrUpdateItineraryLegSeatUseCase objects from an ItineraryDao provider and a
 * GetItineraryLegSeatUseCase provider. Both are resolved lazily in get(), which builds a new use
 * case on each call. The static helpers offer the same wiring, either from ready-made providers or
 * from plain instances.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItineraryLegSeatUseCase_Factory implements Factory<CreateOrUpdateItineraryLegSeatUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  /**
   * Supplies the seat lookup use case lazily, so creating this factory does not build a
   * GetItineraryLegSeatUseCase.
   */
  private final Provider<GetItineraryLegSeatUseCase> getItineraryLegSeatUseCaseProvider;

  public CreateOrUpdateItineraryLegSeatUseCase_Factory(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItineraryLegSeatUseCase> getItineraryLegSeatUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItineraryLegSeatUseCaseProvider = getItineraryLegSeatUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItineraryLegSeatUseCase get() {
    // Passes the DAO first and the seat lookup second, matching the parameter order of the use
    // case constructor.
    return new CreateOrUpdateItineraryLegSeatUseCase(
        itineraryDaoProvider.get(), getItineraryLegSeatUseCaseProvider.get());
  }

  public static CreateOrUpdateItineraryLegSeatUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItineraryLegSeatUseCase> getItineraryLegSeatUseCaseProvider) {
    return new CreateOrUpdateItineraryLegSeatUseCase_Factory(itineraryDaoProvider, getItineraryLegSeatUseCaseProvider);
  }

  /**
   * Constructs the use case from two resolved instances in the same order as get(), without
   * consulting any provider.
   */
  public static CreateOrUpdateItineraryLegSeatUseCase newCreateOrUpdateItineraryLegSeatUseCase(
      ItineraryDao itineraryDao, GetItineraryLegSeatUseCase getItineraryLegSeatUseCase) {
    return new CreateOrUpdateItineraryLegSeatUseCase(
        itineraryDao, getItineraryLegSeatUseCase);
  }
}
