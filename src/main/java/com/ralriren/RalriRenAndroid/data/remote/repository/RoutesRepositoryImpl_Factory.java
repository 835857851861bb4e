/*
 * Supplies RoutesRepositoryImpl to the Dagger dependency graph from the
 * OriginDestinationRetrofitService and three route use cases: InsertRoutesUseCase,
 * PreloadRoutesUseCase and GetRouteRowCountUseCase. The constructor only keeps the providers, and
 * get() resolves all four in order to build a new repository each time. The same
 * OriginDestinationRetrofitService type also feeds OriginDestinationRepositoryImpl, so both
 * repositories draw on whatever instance that binding yields.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository;

import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteRowCountUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.route.InsertRoutesUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.route.PreloadRoutesUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.OriginDestinationRetrofitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutesRepositoryImpl_Factory implements Factory<RoutesRepositoryImpl> {
  /**
   * Typed to the same service interface that OriginDestinationRepositoryImpl_Factory takes.
   */
  private final Provider<OriginDestinationRetrofitService> serviceProvider;

  private final Provider<InsertRoutesUseCase> insertRoutesUseCaseProvider;

  private final Provider<PreloadRoutesUseCase> preloadRoutesUseCaseProvider;

  private final Provider<GetRouteRowCountUseCase> getRouteRowCountUseCaseProvider;

  public RoutesRepositoryImpl_Factory(Provider<OriginDestinationRetrofitService> serviceProvider,
      Provider<InsertRoutesUseCase> insertRoutesUseCaseProvider,
      Provider<PreloadRoutesUseCase> preloadRoutesUseCaseProvider,
      Provider<GetRouteRowCountUseCase> getRouteRowCountUseCaseProvider) {
    this.serviceProvider = serviceProvider;
    this.insertRoutesUseCaseProvider = insertRoutesUseCaseProvider;
    this.preloadRoutesUseCaseProvider = preloadRoutesUseCaseProvider;
    this.getRouteRowCountUseCaseProvider = getRouteRowCountUseCaseProvider;
  }

  /**
   * Creates a new repository per call. The four lookups run on every call, so a provider that
   * creates objects will create them again.
   */
  @Override
  public RoutesRepositoryImpl get() {
    return new RoutesRepositoryImpl(serviceProvider.get(), insertRoutesUseCaseProvider.get(), preloadRoutesUseCaseProvider.get(), getRouteRowCountUseCaseProvider.get());
  }

  public static RoutesRepositoryImpl_Factory create(
      Provider<OriginDestinationRetrofitService> serviceProvider,
      Provider<InsertRoutesUseCase> insertRoutesUseCaseProvider,
      Provider<PreloadRoutesUseCase> preloadRoutesUseCaseProvider,
      Provider<GetRouteRowCountUseCase> getRouteRowCountUseCaseProvider) {
    return new RoutesRepositoryImpl_Factory(serviceProvider, insertRoutesUseCaseProvider, preloadRoutesUseCaseProvider, getRouteRowCountUseCaseProvider);
  }

  /**
   * Builds the repository from supplied instances without touching any provider.
   */
  public static RoutesRepositoryImpl newRoutesRepositoryImpl(
      OriginDestinationRetrofitService service, InsertRoutesUseCase insertRoutesUseCase,
      PreloadRoutesUseCase preloadRoutesUseCase,
      GetRouteRowCountUseCase getRouteRowCountUseCase) {
    return new RoutesRepositoryImpl(service, insertRoutesUseCase, preloadRoutesUseCase, getRouteRowCountUseCase);
  }
}
