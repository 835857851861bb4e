/*
 * Dagger Factory for GetRouteUseCase that waits until get() to resolve its RouteDao provider, and
 * get() returns a new use case per call. newGetRouteUseCase is the provider-free path that takes
 * the DAO itself.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRouteUseCase_Factory implements Factory<GetRouteUseCase> {
  private final Provider<RouteDao> routeDaoProvider;

  public GetRouteUseCase_Factory(Provider<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public GetRouteUseCase get() {
    return new GetRouteUseCase(routeDaoProvider.get());
  }

  public static GetRouteUseCase_Factory create(Provider<RouteDao> routeDaoProvider) {
    return new GetRouteUseCase_Factory(routeDaoProvider);
  }

  public static GetRouteUseCase newGetRouteUseCase(RouteDao routeDao) {
    return new GetRouteUseCase(routeDao);
  }
}
