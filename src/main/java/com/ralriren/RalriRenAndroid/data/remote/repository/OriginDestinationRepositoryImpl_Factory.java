/*
 * Supplies OriginDestinationRepositoryImpl to the Dagger dependency graph from six providers: the
 * OriginDestinationRetrofitService, four airport and weather use cases, and the AirportCache. The
 * constructor stores the providers without calling them. Each get() resolves all six in
 * constructor-argument order and passes them to a new repository. Because resolution is deferred
 * to get(), a provider that throws only does so when a repository is requested. The static create
 * method wraps providers for the graph, while newOriginDestinationRepositoryImpl takes finished
 * instances.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache;
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportRowCountUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.CleanUpWeatherUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.OriginDestinationRetrofitService;
import com.ralriren.RalriRenAndroid.data.usecase.airport.PreloadAirportUseCase;
import com.ralriren.RalriRenAndroid.data.usecase.airport.SaveOriginsWithInfoResponseUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OriginDestinationRepositoryImpl_Factory implements Factory<OriginDestinationRepositoryImpl> {
  private final Provider<OriginDestinationRetrofitService> serviceProvider;

  private final Provider<PreloadAirportUseCase> preloadAirportUseCaseProvider;

  private final Provider<SaveOriginsWithInfoResponseUseCase> saveOriginsWithInfoResponseUseCaseProvider;

  private final Provider<CleanUpWeatherUseCase> cleanUpWeatherUseCaseProvider;

  private final Provider<GetAirportRowCountUseCase> getAirportRowCountUseCaseProvider;

  /**
   * The AirportCache is obtained like any other dependency. Whether the same cache instance
   * reaches every repository depends on how AirportCache is bound, not on this factory.
   */
  private final Provider<AirportCache> airportCacheProvider;

  public OriginDestinationRepositoryImpl_Factory(
      Provider<OriginDestinationRetrofitService> serviceProvider,
      Provider<PreloadAirportUseCase> preloadAirportUseCaseProvider,
      Provider<SaveOriginsWithInfoResponseUseCase> saveOriginsWithInfoResponseUseCaseProvider,
      Provider<CleanUpWeatherUseCase> cleanUpWeatherUseCaseProvider,
      Provider<GetAirportRowCountUseCase> getAirportRowCountUseCaseProvider,
      Provider<AirportCache> airportCacheProvider) {
    this.serviceProvider = serviceProvider;
    this.preloadAirportUseCaseProvider = preloadAirportUseCaseProvider;
    this.saveOriginsWithInfoResponseUseCaseProvider = saveOriginsWithInfoResponseUseCaseProvider;
    this.cleanUpWeatherUseCaseProvider = cleanUpWeatherUseCaseProvider;
    this.getAirportRowCountUseCaseProvider = getAirportRowCountUseCaseProvider;
    this.airportCacheProvider = airportCacheProvider;
  }

  /**
   * Argument order mirrors the repository constructor: service, preload use case, save use case,
   * weather cleanup, row count, then cache. All six types differ, so a mismatch would fail to
   * compile rather than route a value to the wrong parameter.
   */
  @Override
  public OriginDestinationRepositoryImpl get() {
    return new OriginDestinationRepositoryImpl(serviceProvider.get(), preloadAirportUseCaseProvider.get(), saveOriginsWithInfoResponseUseCaseProvider.get(), cleanUpWeatherUseCaseProvider.get(), getAirportRowCountUseCaseProvider.get(), airportCacheProvider.get());
  }

  public static OriginDestinationRepositoryImpl_Factory create(
      Provider<OriginDestinationRetrofitService> serviceProvider,
      Provider<PreloadAirportUseCase> preloadAirportUseCaseProvider,
      Provider<SaveOriginsWithInfoResponseUseCase> saveOriginsWithInfoResponseUseCaseProvider,
      Provider<CleanUpWeatherUseCase> cleanUpWeatherUseCaseProvider,
      Provider<GetAirportRowCountUseCase> getAirportRowCountUseCaseProvider,
      Provider<AirportCache> airportCacheProvider) {
    return new OriginDestinationRepositoryImpl_Factory(serviceProvider, preloadAirportUseCaseProvider, saveOriginsWithInfoResponseUseCaseProvider, cleanUpWeatherUseCaseProvider, getAirportRowCountUseCaseProvider, airportCacheProvider);
  }

  /**
   * Direct construction path for callers that already hold all six dependencies; nothing is looked
   * up.
   */
  public static OriginDestinationRepositoryImpl newOriginDestinationRepositoryImpl(
      OriginDestinationRetrofitService service, PreloadAirportUseCase preloadAirportUseCase,
      SaveOriginsWithInfoResponseUseCase saveOriginsWithInfoResponseUseCase,
      CleanUpWeatherUseCase cleanUpWeatherUseCase,
      GetAirportRowCountUseCase getAirportRowCountUseCase, AirportCache airportCache) {
    return new OriginDestinationRepositoryImpl(service, preloadAirportUseCase, saveOriginsWithInfoResponseUseCase, cleanUpWeatherUseCase, getAirportRowCountUseCase, airportCache);
  }
}
