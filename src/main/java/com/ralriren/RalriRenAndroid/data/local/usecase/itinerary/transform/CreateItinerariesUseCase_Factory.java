/*
 * Dagger factory for CreateItinerariesUseCase, built from three providers: an Android Context, an
 * AirportCache and a GetItineraryByRecordLocatorUseCase. The providers are stored at construction
 * and queried only inside get(), so each dependency is resolved when a use case is requested, not
 * when the factory is made. The static create wraps construction of the factory, and
 * newCreateItinerariesUseCase builds a use case from instances that are already resolved.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.transform;

import android.content.Context;

import dagger.internal.Factory;

import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryByRecordLocatorUseCase;

import javax.inject.Provider;

public final class CreateItinerariesUseCase_Factory implements Factory<CreateItinerariesUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AirportCache> airportCacheProvider;

  private final Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider;

  public CreateItinerariesUseCase_Factory(Provider<Context> contextProvider,
      Provider<AirportCache> airportCacheProvider,
      Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.airportCacheProvider = airportCacheProvider;
    this.getItineraryByRecordLocatorUseCaseProvider = getItineraryByRecordLocatorUseCaseProvider;
  }

  @Override
  public CreateItinerariesUseCase get() {
    // Each call queries all three providers again and returns a new instance, since this factory
    // keeps nothing between calls.
    return newCreateItinerariesUseCase(contextProvider.get(), airportCacheProvider.get(), getItineraryByRecordLocatorUseCaseProvider.get());
  }

  public static CreateItinerariesUseCase_Factory create(Provider<Context> contextProvider,
      Provider<AirportCache> airportCacheProvider,
      Provider<GetItineraryByRecordLocatorUseCase> getItineraryByRecordLocatorUseCaseProvider) {
    return new CreateItinerariesUseCase_Factory(contextProvider, airportCacheProvider, getItineraryByRecordLocatorUseCaseProvider);
  }

  public static CreateItinerariesUseCase newCreateItinerariesUseCase(Context context,
      AirportCache airportCache,
      GetItineraryByRecordLocatorUseCase getItineraryByRecordLocatorUseCase) {
    return new CreateItinerariesUseCase(context, airportCache, getItineraryByRecordLocatorUseCase);
  }
}
