/*
 * Supplies CreateOrUpdateItineraryPassengerLegInfoUseCase with a lookup use case for existing
 * passenger leg info and with the itinerary DAO. The providers are captured at construction and
 * resolved only in get(), which constructs a new use case on each call. In every signature the
 * lookup use case comes before the DAO.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory
    implements Factory<CreateOrUpdateItineraryPassengerLegInfoUseCase> {
  /**
   * Provides the lookup use case lazily, so building the factory does not build a
   * GetItineraryPassengerLegInfoUseCase.
   */
  private final Provider<GetItineraryPassengerLegInfoUseCase>
      getItineraryPassengerLegInfoUseCaseProvider;

  private final Provider<ItineraryDao> itineraryDaoProvider;

  public CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory(
      Provider<GetItineraryPassengerLegInfoUseCase> getItineraryPassengerLegInfoUseCaseProvider,
      Provider<ItineraryDao> itineraryDaoProvider) {
    this.getItineraryPassengerLegInfoUseCaseProvider =
        getItineraryPassengerLegInfoUseCaseProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public CreateOrUpdateItineraryPassengerLegInfoUseCase get() {
    // Passes the lookup use case before the DAO, in line with the constructor, and returns a new
    // instance on every call.
    return new CreateOrUpdateItineraryPassengerLegInfoUseCase(
        getItineraryPassengerLegInfoUseCaseProvider.get(), itineraryDaoProvider.get());
  }

  public static CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory create(
      Provider<GetItineraryPassengerLegInfoUseCase> getItineraryPassengerLegInfoUseCaseProvider,
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new CreateOrUpdateItineraryPassengerLegInfoUseCase_Factory(getItineraryPassengerLegInfoUseCaseProvider, itineraryDaoProvider);
  }

  /**
   * Builds the use case directly from both dependencies given as plain instances.
   */
  public static CreateOrUpdateItineraryPassengerLegInfoUseCase newCreateOrUpdateItineraryPassengerLegInfoUseCase(
      GetItineraryPassengerLegInfoUseCase getItineraryPassengerLegInfoUseCase, ItineraryDao itineraryDao) {
    return new CreateOrUpdateItineraryPassengerLegInfoUseCase(
        getItineraryPassengerLegInfoUseCase, itineraryDao);
  }
}
