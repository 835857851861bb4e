package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.transform;

import android.content.Context;

import c.a.d_2;

import com.ralriren.RalriRenAndroid.core.cache.airport.AirportCache;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryByRecordLocatorUseCase;

import e.a.a_2;

/**
 * Factory for CreateItinerariesUseCase; each get() asks all three providers for fresh values and
 * passes them in constructor order.
 */
public final class CreateItinerariesUseCase_Factory implements d_2<CreateItinerariesUseCase> {
  private final a_2<Context> contextProvider;

  private final a_2<AirportCache> airportCacheProvider;

  private final a_2<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider;

  public CreateItinerariesUseCase_Factory(a_2<Context> contextProvider,
      a_2<AirportCache> airportCacheProvider,
      a_2<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.airportCacheProvider = airportCacheProvider;
    this.getItineraryByRecordLocatorUseCaseProvider = getItineraryByRecordLocatorUseCaseProvider;
  }

  @Override
  public CreateItinerariesUseCase get() {
    // Argument order must match the CreateItinerariesUseCase constructor: context, airport cache,
    // then the record-locator lookup use case.
    return newCreateItinerariesUseCase(contextProvider.get(), airportCacheProvider.get(), getItineraryByRecordLocatorUseCaseProvider.get());
  }

  /**
   * Static creator kept alongside the constructor; both take the providers in the same order.
   */
  public static CreateItinerariesUseCase_Factory create(a_2<Context> contextProvider,
      a_2<AirportCache> airportCacheProvider,
      a_2<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider) {
    return new CreateItinerariesUseCase_Factory(contextProvider, airportCacheProvider, getItineraryByRecordLocatorUseCaseProvider);
  }

  /**
   * Builds the use case directly from resolved dependencies, skipping the providers entirely.
   */
  public static CreateItinerariesUseCase newCreateItinerariesUseCase(Context context,
      AirportCache airportCache,
      GetItineraryByRecordLocatorUseCase getItineraryByRecordLocatorUseCase) {
    return new CreateItinerariesUseCase(context, airportCache, getItineraryByRecordLocatorUseCase);
  }
}
