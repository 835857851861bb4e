/*
 * Supplies PreloadAirportUseCase instances from a Context, a SaveOriginsWithInfoResponseUseCase
 * and an AirportCache. Each get() resolves the three Providers in that order and passes them to a
 * new use case. Suppose the second Provider is a SaveOriginsWithInfoResponseUseCase_Factory whose
 * own Provider is a CreateOrUpdateAirportUseCase_Factory. Then one get() here builds three new
 * objects: the create-or-update use case, the save use case around it, and the preload use case on
 * top.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport;

import android.content.Context;

import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadAirportUseCase_Factory implements Factory<PreloadAirportUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SaveOriginsWithInfoResponseUseCase> saveOriginsWithInfoResponseUseCaseProvider;

  /**
   * The cache arrives through a Provider like the other dependencies. Whether every preload use
   * case sees the same AirportCache depends on how that Provider is bound.
   */
  private final Provider<AirportCache> airportCacheProvider;

  public PreloadAirportUseCase_Factory(Provider<Context> contextProvider,
      Provider<SaveOriginsWithInfoResponseUseCase> saveOriginsWithInfoResponseUseCaseProvider,
      Provider<AirportCache> airportCacheProvider) {
    this.contextProvider = contextProvider;
    this.saveOriginsWithInfoResponseUseCaseProvider = saveOriginsWithInfoResponseUseCaseProvider;
    this.airportCacheProvider = airportCacheProvider;
  }

  @Override
  public PreloadAirportUseCase get() {
    return new PreloadAirportUseCase(contextProvider.get(),
        saveOriginsWithInfoResponseUseCaseProvider.get(), airportCacheProvider.get());
  }

  public static PreloadAirportUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SaveOriginsWithInfoResponseUseCase> saveOriginsWithInfoResponseUseCaseProvider,
      Provider<AirportCache> airportCacheProvider) {
    return new PreloadAirportUseCase_Factory(contextProvider,
        saveOriginsWithInfoResponseUseCaseProvider, airportCacheProvider);
  }

  public static PreloadAirportUseCase newPreloadAirportUseCase(Context context,
      SaveOriginsWithInfoResponseUseCase saveOriginsWithInfoResponseUseCase,
      AirportCache airportCache) {
    return new PreloadAirportUseCase(context, saveOriginsWithInfoResponseUseCase, airportCache);
  }
}
