/*
 * Builds AirlineRepositoryImpl instances for the Dagger dependency graph from four providers: a
 * Context, the AirlinesRetrofitService and two airline use cases. The constructor only stores the
 * providers. Each get() call asks every provider for a value, in constructor-argument order, and
 * passes them to a new AirlineRepositoryImpl. The static create method wraps providers the same
 * way, while newAirlineRepositoryImpl skips providers entirely and takes ready-made values.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineCountUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SaveAirlinesResponseUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.AirlinesRetrofitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirlineRepositoryImpl_Factory implements Factory<AirlineRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AirlinesRetrofitService> serviceProvider;

  private final Provider<GetAirlineCountUseCase> getAirlineCountUseCaseProvider;

  private final Provider<SaveAirlinesResponseUseCase> saveAirlinesResponseUseCaseProvider;

  public AirlineRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<AirlinesRetrofitService> serviceProvider,
      Provider<GetAirlineCountUseCase> getAirlineCountUseCaseProvider,
      Provider<SaveAirlinesResponseUseCase> saveAirlinesResponseUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.getAirlineCountUseCaseProvider = getAirlineCountUseCaseProvider;
    this.saveAirlinesResponseUseCaseProvider = saveAirlinesResponseUseCaseProvider;
  }

  /**
   * Builds a new repository on every call, so any sharing of one instance must come from scoping
   * set outside this factory. The four provider lookups happen here, not when the factory is
   * created.
   */
  @Override
  public AirlineRepositoryImpl get() {
    return new AirlineRepositoryImpl(contextProvider.get(), serviceProvider.get(), getAirlineCountUseCaseProvider.get(), saveAirlinesResponseUseCaseProvider.get());
  }

  public static AirlineRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<AirlinesRetrofitService> serviceProvider,
      Provider<GetAirlineCountUseCase> getAirlineCountUseCaseProvider,
      Provider<SaveAirlinesResponseUseCase> saveAirlinesResponseUseCaseProvider) {
    return new AirlineRepositoryImpl_Factory(contextProvider, serviceProvider, getAirlineCountUseCaseProvider, saveAirlinesResponseUseCaseProvider);
  }

  /**
   * For callers that already hold all four dependencies; no provider is consulted.
   */
  public static AirlineRepositoryImpl newAirlineRepositoryImpl(Context context,
      AirlinesRetrofitService service, GetAirlineCountUseCase getAirlineCountUseCase,
      SaveAirlinesResponseUseCase saveAirlinesResponseUseCase) {
    return new AirlineRepositoryImpl(context, service, getAirlineCountUseCase, saveAirlinesResponseUseCase);
  }
}
