/*
 * Assembles CreateOrUpdateItineraryUseCase from an ItineraryDao plus seven use cases. Those cover
 * legs, passengers, segments, cancelled-leg deletion, record-locator lookup, weather and passenger
 * fixing. The eight providers sit in final fields and are dereferenced only inside get(), so
 * building the factory builds none of the dependencies. Besides get(), create() returns a factory
 * around the providers, and newCreateOrUpdateItineraryUseCase() calls the constructor directly
 * with resolved objects.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.CreateOrUpdateWeatherUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateItineraryUseCase_Factory implements Factory<CreateOrUpdateItineraryUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<CreateOrUpdateItineraryLegsUseCase> createOrUpdateItineraryLegsUseCaseProvider;

  private final Provider<CreateOrUpdateItineraryPassengersUseCase> createOrUpdateItineraryPassengersUseCaseProvider;

  private final Provider<CreateOrUpdateItinerarySegmentsUseCase> createOrUpdateItinerarySegmentsUseCaseProvider;

  private final Provider<DeleteCancelledItineraryLegsUseCase> deleteCancelledItineraryLegsUseCaseProvider;

  private final Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider;

  /**
   * Unlike the other use case dependencies here, the weather use case is imported from the
   * usecase.weather package rather than living in the itinerary package.
   */
  private final Provider<CreateOrUpdateWeatherUseCase> createOrUpdateWeatherUseCaseProvider;

  private final Provider<FixPassengersForItineraryUseCase> fixPassengersForItineraryUseCaseProvider;

  /**
   * The constructor only stores the eight providers; it neither calls them nor checks them for
   * null. A null provider therefore surfaces as a NullPointerException at the first get(), not
   * here.
   */
  public CreateOrUpdateItineraryUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<CreateOrUpdateItineraryLegsUseCase> createOrUpdateItineraryLegsUseCaseProvider,
      Provider<CreateOrUpdateItineraryPassengersUseCase> createOrUpdateItineraryPassengersUseCaseProvider,
      Provider<CreateOrUpdateItinerarySegmentsUseCase> createOrUpdateItinerarySegmentsUseCaseProvider,
      Provider<DeleteCancelledItineraryLegsUseCase> deleteCancelledItineraryLegsUseCaseProvider,
      Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider,
      Provider<CreateOrUpdateWeatherUseCase> createOrUpdateWeatherUseCaseProvider,
      Provider<FixPassengersForItineraryUseCase> fixPassengersForItineraryUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.createOrUpdateItineraryLegsUseCaseProvider = createOrUpdateItineraryLegsUseCaseProvider;
    this.createOrUpdateItineraryPassengersUseCaseProvider = createOrUpdateItineraryPassengersUseCaseProvider;
    this.createOrUpdateItinerarySegmentsUseCaseProvider = createOrUpdateItinerarySegmentsUseCaseProvider;
    this.deleteCancelledItineraryLegsUseCaseProvider = deleteCancelledItineraryLegsUseCaseProvider;
    this.getItineraryByRecordLocatorUseCaseProvider = getItineraryByRecordLocatorUseCaseProvider;
    this.createOrUpdateWeatherUseCaseProvider = createOrUpdateWeatherUseCaseProvider;
    this.fixPassengersForItineraryUseCaseProvider = fixPassengersForItineraryUseCaseProvider;
  }

  /**
   * The eight providers are called in the same order as the use case constructor parameters: DAO,
   * legs, passengers, segments, cancelled-leg deletion, lookup, weather, passenger fixing. Each
   * call yields a new use case, and nothing is cached here. Because all eight types differ,
   * putting an argument in the wrong slot fails to compile.
   */
  @Override
  public CreateOrUpdateItineraryUseCase get() {
    return new CreateOrUpdateItineraryUseCase(itineraryDaoProvider.get(), createOrUpdateItineraryLegsUseCaseProvider.get(), createOrUpdateItineraryPassengersUseCaseProvider.get(), createOrUpdateItinerarySegmentsUseCaseProvider.get(), deleteCancelledItineraryLegsUseCaseProvider.get(), getItineraryByRecordLocatorUseCaseProvider.get(), createOrUpdateWeatherUseCaseProvider.get(), fixPassengersForItineraryUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a new factory on each call; its parameter
   * order is the same as the constructor's.
   */
  public static CreateOrUpdateItineraryUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider,
      Provider<CreateOrUpdateItineraryLegsUseCase> createOrUpdateItineraryLegsUseCaseProvider,
      Provider<CreateOrUpdateItineraryPassengersUseCase> createOrUpdateItineraryPassengersUseCaseProvider,
      Provider<CreateOrUpdateItinerarySegmentsUseCase> createOrUpdateItinerarySegmentsUseCaseProvider,
      Provider<DeleteCancelledItineraryLegsUseCase> deleteCancelledItineraryLegsUseCaseProvider,
      Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider,
      Provider<CreateOrUpdateWeatherUseCase> createOrUpdateWeatherUseCaseProvider,
      Provider<FixPassengersForItineraryUseCase> fixPassengersForItineraryUseCaseProvider) {
    return new CreateOrUpdateItineraryUseCase_Factory(itineraryDaoProvider, createOrUpdateItineraryLegsUseCaseProvider, createOrUpdateItineraryPassengersUseCaseProvider, createOrUpdateItinerarySegmentsUseCaseProvider, deleteCancelledItineraryLegsUseCaseProvider, getItineraryByRecordLocatorUseCaseProvider, createOrUpdateWeatherUseCaseProvider, fixPassengersForItineraryUseCaseProvider);
  }

  /**
   * Builds the use case without providers, for callers that already hold all eight dependencies.
   * The argument order must match the use case constructor.
   */
  public static CreateOrUpdateItineraryUseCase newCreateOrUpdateItineraryUseCase(
      ItineraryDao itineraryDao,
      CreateOrUpdateItineraryLegsUseCase createOrUpdateItineraryLegsUseCase,
      CreateOrUpdateItineraryPassengersUseCase createOrUpdateItineraryPassengersUseCase,
      CreateOrUpdateItinerarySegmentsUseCase createOrUpdateItinerarySegmentsUseCase,
      DeleteCancelledItineraryLegsUseCase deleteCancelledItineraryLegsUseCase,
      GetItineraryByRecordLocatorUseCase getItineraryByRecordLocatorUseCase,
      CreateOrUpdateWeatherUseCase createOrUpdateWeatherUseCase,
      FixPassengersForItineraryUseCase fixPassengersForItineraryUseCase) {
    return new CreateOrUpdateItineraryUseCase(itineraryDao, createOrUpdateItineraryLegsUseCase, createOrUpdateItineraryPassengersUseCase, createOrUpdateItinerarySegmentsUseCase, deleteCancelledItineraryLegsUseCase, getItineraryByRecordLocatorUseCase, createOrUpdateWeatherUseCase, fixPassengersForItineraryUseCase);
  }
}
