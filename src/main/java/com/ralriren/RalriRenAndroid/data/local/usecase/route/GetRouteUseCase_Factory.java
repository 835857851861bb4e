package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import d.b.d_2;

import e.a.a;

/**
 * Factory for GetRouteUseCase, producing a fresh instance per get().
 */
public final class GetRouteUseCase_Factory implements d_2<GetRouteUseCase> {
  private final a<RouteDao> routeDaoProvider;

  public GetRouteUseCase_Factory(a<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public GetRouteUseCase get() {
    return new GetRouteUseCase(routeDaoProvider.get());
  }

  public static GetRouteUseCase_Factory create(a<RouteDao> routeDaoProvider) {
    return new GetRouteUseCase_Factory(routeDaoProvider);
  }

  /**
   * Static construction path for an existing RouteDao.
   */
  public static GetRouteUseCase newGetRouteUseCase(RouteDao routeDao) {
    return new GetRouteUseCase(routeDao);
  }
}
