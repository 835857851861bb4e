package com.ralriren.RalriRenAndroid.data.remote.repository;

import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteRowCountUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.route.InsertRoutesUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.route.PreloadRoutesUseCase;
import com.ralriren.RalriRenAndroid.data.remote.api.OriginDestinationRetrofitService;

import d.b.d_2;

import e.a.a;

/**
 * Builds a RoutesRepositoryImpl; it takes the same retrofit service type as the origin and
 * destination repository.
 */
public final class RoutesRepositoryImpl_Factory implements d_2<RoutesRepositoryImpl> {
  private final a<OriginDestinationRetrofitService> serviceProvider;

  private final a<InsertRoutesUseCase> insertRoutesUseCaseProvider;

  private final a<PreloadRoutesUseCase> preloadRoutesUseCaseProvider;

  private final a<GetRouteRowCountUseCase> getRouteRowCountUseCaseProvider;

  public RoutesRepositoryImpl_Factory(a<OriginDestinationRetrofitService> serviceProvider,
      a<InsertRoutesUseCase> insertRoutesUseCaseProvider,
      a<PreloadRoutesUseCase> preloadRoutesUseCaseProvider,
      a<GetRouteRowCountUseCase> getRouteRowCountUseCaseProvider) {
    this.serviceProvider = serviceProvider;
    this.insertRoutesUseCaseProvider = insertRoutesUseCaseProvider;
    this.preloadRoutesUseCaseProvider = preloadRoutesUseCaseProvider;
    this.getRouteRowCountUseCaseProvider = getRouteRowCountUseCaseProvider;
  }

  @Override
  public RoutesRepositoryImpl get() {
    // Order is service, insert, preload, then row count; a new repository is returned on each
    // call.
    return new RoutesRepositoryImpl(serviceProvider.get(), insertRoutesUseCaseProvider.get(), preloadRoutesUseCaseProvider.get(), getRouteRowCountUseCaseProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static RoutesRepositoryImpl_Factory create(
      a<OriginDestinationRetrofitService> serviceProvider,
      a<InsertRoutesUseCase> insertRoutesUseCaseProvider,
      a<PreloadRoutesUseCase> preloadRoutesUseCaseProvider,
      a<GetRouteRowCountUseCase> getRouteRowCountUseCaseProvider) {
    return new RoutesRepositoryImpl_Factory(serviceProvider, insertRoutesUseCaseProvider, preloadRoutesUseCaseProvider, getRouteRowCountUseCaseProvider);
  }

  /**
   * Direct construction from instances, bypassing the providers.
   */
  public static RoutesRepositoryImpl newRoutesRepositoryImpl(
      OriginDestinationRetrofitService service, InsertRoutesUseCase insertRoutesUseCase,
      PreloadRoutesUseCase preloadRoutesUseCase,
      GetRouteRowCountUseCase getRouteRowCountUseCase) {
    return new RoutesRepositoryImpl(service, insertRoutesUseCase, preloadRoutesUseCase, getRouteRowCountUseCase);
  }
}
