/*
 * Supplies ItineraryRepositoryImpl to the Dagger dependency graph from five providers. They are an
 * application Context, the ItineraryRetrofitService, TtlPreferences and two user use cases, one
 * from the local data package and one from the shared use case package. Construction only keeps
 * the providers; each get() call resolves all five in argument order and builds a new repository.
 * The static create method wraps providers for the graph, and newItineraryRepositoryImpl builds
 * from values already in hand.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.ItineraryRetrofitService;
import com.ralriren.RalriRenAndroid.data.usecase.user.GetUserTokenUseCase;
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItineraryRepositoryImpl_Factory implements Factory<ItineraryRepositoryImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<ItineraryRetrofitService> itineraryRetrofitServiceProvider;

  /**
   * Same TtlPreferences type that the other repository factories here take under the name
   * throttleHelper.
   */
  private final Provider<TtlPreferences> throttleHelperProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetUserTokenUseCase> getUserTokenUseCaseProvider;

  public ItineraryRepositoryImpl_Factory(Provider<Context> appContextProvider,
      Provider<ItineraryRetrofitService> itineraryRetrofitServiceProvider,
      Provider<TtlPreferences> throttleHelperProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserTokenUseCase> getUserTokenUseCaseProvider) {
    this.appContextProvider = appContextProvider;
    this.itineraryRetrofitServiceProvider = itineraryRetrofitServiceProvider;
    this.throttleHelperProvider = throttleHelperProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getUserTokenUseCaseProvider = getUserTokenUseCaseProvider;
  }

  /**
   * Returns a new repository per call, so a single shared instance depends on scoping applied
   * outside this factory.
   */
  @Override
  public ItineraryRepositoryImpl get() {
    return new ItineraryRepositoryImpl(appContextProvider.get(), itineraryRetrofitServiceProvider.get(), throttleHelperProvider.get(), getUserUseCaseProvider.get(), getUserTokenUseCaseProvider.get());
  }

  public static ItineraryRepositoryImpl_Factory create(Provider<Context> appContextProvider,
      Provider<ItineraryRetrofitService> itineraryRetrofitServiceProvider,
      Provider<TtlPreferences> throttleHelperProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserTokenUseCase> getUserTokenUseCaseProvider) {
    return new ItineraryRepositoryImpl_Factory(appContextProvider, itineraryRetrofitServiceProvider, throttleHelperProvider, getUserUseCaseProvider, getUserTokenUseCaseProvider);
  }

  /**
   * For callers that already hold each dependency; it builds the repository without going through
   * any provider.
   */
  public static ItineraryRepositoryImpl newItineraryRepositoryImpl(Context appContext,
      ItineraryRetrofitService itineraryRetrofitService, TtlPreferences throttleHelper,
      GetUserUseCase getUserUseCase, GetUserTokenUseCase getUserTokenUseCase) {
    return new ItineraryRepositoryImpl(appContext, itineraryRetrofitService, throttleHelper, getUserUseCase, getUserTokenUseCase);
  }
}
