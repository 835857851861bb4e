/*
 * Supplies GetRouteOriginsUseCase instances backed by a RouteDao, resolving the DAO from the
 * stored Provider on each get() call.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Dagger Factory it is also a Provider<GetRouteOriginsUseCase>, the type that the
 * GetOriginAirportsUseCase factory in this package takes as its second dependency.
 */
public final class GetRouteOriginsUseCase_Factory implements Factory<GetRouteOriginsUseCase> {
  private final Provider<RouteDao> routeDaoProvider;

  public GetRouteOriginsUseCase_Factory(Provider<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public GetRouteOriginsUseCase get() {
    return new GetRouteOriginsUseCase(routeDaoProvider.get());
  }

  public static GetRouteOriginsUseCase_Factory create(Provider<RouteDao> routeDaoProvider) {
    return new GetRouteOriginsUseCase_Factory(routeDaoProvider);
  }

  public static GetRouteOriginsUseCase newGetRouteOriginsUseCase(RouteDao routeDao) {
    return new GetRouteOriginsUseCase(routeDao);
  }
}
