/*
 * Wires CreateOrUpdateItineraryLegUseCase to seven dependencies: date utilities, the app config,
 * airline and airport lookup use cases, the itinerary DAO, and two leg lookups, one by flight and
 * one by itinerary segment. The factory stores one provider per dependency and resolves all seven
 * only inside get(), in constructor order, building a fresh use case on each call. Four of the
 * dependencies are use cases supplied through providers, so constructing this factory never
 * triggers their construction.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItineraryLegUseCase_Factory implements Factory<CreateOrUpdateItineraryLegUseCase> {
  /**
   * This is the first of seven providers, and the order of the fields matches the order of the
   * constructor arguments.
   */
  private final Provider<DateUtils> dateUtilsProvider;

  private final Provider<RalriRenConfig> ralriRenConfigProvider;

  private final Provider<GetAirlineUseCase> getAirlineUseCaseProvider;

  private final Provider<GetAirportUseCase> getAirportUseCaseProvider;

  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<GetItineraryLegByFlightUseCase> getItineraryLegByFlightUseCaseProvider;

  private final Provider<GetItineraryLegByItinerarySegmentUseCase> getItineraryLegByItinerarySegmentUseCaseProvider;

  /**
   * This parameter order is the contract shared by create(), get() and
   * newCreateOrUpdateItineraryLegUseCase(). Adding a dependency means updating all four signatures
   * and call sites together.
   */
  public CreateOrUpdateItineraryLegUseCase_Factory(
      Provider<DateUtils> dateUtilsProvider,
      Provider<RalriRenConfig> ralriRenConfigProvider,
      Provider<GetAirlineUseCase> getAirlineUseCaseProvider,
      Provider<GetAirportUseCase> getAirportUseCaseProvider,
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItineraryLegByFlightUseCase> getItineraryLegByFlightUseCaseProvider,
      Provider<GetItineraryLegByItinerarySegmentUseCase> getItineraryLegByItinerarySegmentUseCaseProvider) {
    this.dateUtilsProvider = dateUtilsProvider;
    this.ralriRenConfigProvider = ralriRenConfigProvider;
    this.getAirlineUseCaseProvider = getAirlineUseCaseProvider;
    this.getAirportUseCaseProvider = getAirportUseCaseProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.getItineraryLegByFlightUseCaseProvider = getItineraryLegByFlightUseCaseProvider;
    this.getItineraryLegByItinerarySegmentUseCaseProvider = getItineraryLegByItinerarySegmentUseCaseProvider;
  }

  @Override
  public CreateOrUpdateItineraryLegUseCase get() {
    // Resolves every provider on each call. If any provider throws, no use case is built and the
    // exception propagates out of get().
    return new CreateOrUpdateItineraryLegUseCase(
        dateUtilsProvider.get(),
        ralriRenConfigProvider.get(),
        getAirlineUseCaseProvider.get(),
        getAirportUseCaseProvider.get(),
        itineraryDaoProvider.get(),
        getItineraryLegByFlightUseCaseProvider.get(),
        getItineraryLegByItinerarySegmentUseCaseProvider.get());
  }

  /**
   * Creates a new factory per call and passes the seven providers straight through to the
   * constructor in the same order.
   */
  public static CreateOrUpdateItineraryLegUseCase_Factory create(
      Provider<DateUtils> dateUtilsProvider,
      Provider<RalriRenConfig> ralriRenConfigProvider,
      Provider<GetAirlineUseCase> getAirlineUseCaseProvider,
      Provider<GetAirportUseCase> getAirportUseCaseProvider,
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<GetItineraryLegByFlightUseCase> getItineraryLegByFlightUseCaseProvider,
      Provider<GetItineraryLegByItinerarySegmentUseCase> getItineraryLegByItinerarySegmentUseCaseProvider) {
    return new CreateOrUpdateItineraryLegUseCase_Factory(dateUtilsProvider, ralriRenConfigProvider, getAirlineUseCaseProvider, getAirportUseCaseProvider, itineraryDaoProvider, getItineraryLegByFlightUseCaseProvider, getItineraryLegByItinerarySegmentUseCaseProvider);
  }

  /**
   * Takes already resolved instances in the same seven-slot order and calls the use case
   * constructor directly, skipping the providers.
   */
  public static CreateOrUpdateItineraryLegUseCase newCreateOrUpdateItineraryLegUseCase(
      DateUtils dateUtils,
      RalriRenConfig ralriRenConfig,
      GetAirlineUseCase getAirlineUseCase,
      GetAirportUseCase getAirportUseCase,
      ItineraryDao itineraryDao,
      GetItineraryLegByFlightUseCase getItineraryLegByFlightUseCase,
      GetItineraryLegByItinerarySegmentUseCase getItineraryLegByItinerarySegmentUseCase) {
    return new CreateOrUpdateItineraryLegUseCase(
        dateUtils,
        ralriRenConfig,
        getAirlineUseCase,
        getAirportUseCase,
        itineraryDao,
        getItineraryLegByFlightUseCase,
        getItineraryLegByItinerarySegmentUseCase);
  }
}
