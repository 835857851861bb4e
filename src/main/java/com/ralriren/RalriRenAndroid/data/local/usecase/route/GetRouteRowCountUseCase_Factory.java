package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import d.b.d_2;

import e.a.a;

/**
 * Factory for GetRouteRowCountUseCase; no instance is retained between get() calls.
 */
public final class GetRouteRowCountUseCase_Factory implements d_2<GetRouteRowCountUseCase> {
  private final a<RouteDao> routeDaoProvider;

  public GetRouteRowCountUseCase_Factory(a<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public GetRouteRowCountUseCase get() {
    return new GetRouteRowCountUseCase(routeDaoProvider.get());
  }

  public static GetRouteRowCountUseCase_Factory create(a<RouteDao> routeDaoProvider) {
    return new GetRouteRowCountUseCase_Factory(routeDaoProvider);
  }

  /**
   * Direct construction from a RouteDao, bypassing the provider.
   */
  public static GetRouteRowCountUseCase newGetRouteRowCountUseCase(RouteDao routeDao) {
    return new GetRouteRowCountUseCase(routeDao);
  }
}
