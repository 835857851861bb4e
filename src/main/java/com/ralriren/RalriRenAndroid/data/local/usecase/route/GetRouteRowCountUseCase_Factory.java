/*
 * Builds GetRouteRowCountUseCase for Dagger. create() or the constructor keeps the RouteDao
 * provider, and get() resolves it and constructs a fresh use case on each call.
 * newGetRouteRowCountUseCase constructs one straight from a RouteDao the caller supplies.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRouteRowCountUseCase_Factory implements Factory<GetRouteRowCountUseCase> {
  private final Provider<RouteDao> routeDaoProvider;

  public GetRouteRowCountUseCase_Factory(Provider<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public GetRouteRowCountUseCase get() {
    return new GetRouteRowCountUseCase(routeDaoProvider.get());
  }

  public static GetRouteRowCountUseCase_Factory create(Provider<RouteDao> routeDaoProvider) {
    return new GetRouteRowCountUseCase_Factory(routeDaoProvider);
  }

  public static GetRouteRowCountUseCase newGetRouteRowCountUseCase(RouteDao routeDao) {
    return new GetRouteRowCountUseCase(routeDao);
  }
}
