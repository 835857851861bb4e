/*
 * Supplies GetRouteDestinationsUseCase instances backed by a RouteDao. The DAO Provider is kept
 * from construction and asked for a DAO each time get() builds a new use case.
 */
package com.ralriren.RalriRenAndroid.data.usecase.airport;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRouteDestinationsUseCase_Factory implements Factory<GetRouteDestinationsUseCase> {
  private final Provider<RouteDao> routeDaoProvider;

  public GetRouteDestinationsUseCase_Factory(Provider<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public GetRouteDestinationsUseCase get() {
    return new GetRouteDestinationsUseCase(routeDaoProvider.get());
  }

  public static GetRouteDestinationsUseCase_Factory create(Provider<RouteDao> routeDaoProvider) {
    return new GetRouteDestinationsUseCase_Factory(routeDaoProvider);
  }

  /**
   * Builds the use case directly from a RouteDao the caller already holds, skipping the Provider.
   */
  public static GetRouteDestinationsUseCase newGetRouteDestinationsUseCase(RouteDao routeDao) {
    return new GetRouteDestinationsUseCase(routeDao);
  }
}
