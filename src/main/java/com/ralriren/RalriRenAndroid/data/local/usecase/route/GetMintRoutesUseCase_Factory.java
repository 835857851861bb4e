/*
 * Dagger Factory that produces GetMintRoutesUseCase from a RouteDao provider. The provider is
 * resolved at every get(), giving a new use case per call. newGetMintRoutesUseCase accepts a
 * RouteDao directly when no provider is involved.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMintRoutesUseCase_Factory implements Factory<GetMintRoutesUseCase> {
  private final Provider<RouteDao> routeDaoProvider;

  public GetMintRoutesUseCase_Factory(Provider<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public GetMintRoutesUseCase get() {
    return new GetMintRoutesUseCase(routeDaoProvider.get());
  }

  public static GetMintRoutesUseCase_Factory create(Provider<RouteDao> routeDaoProvider) {
    return new GetMintRoutesUseCase_Factory(routeDaoProvider);
  }

  public static GetMintRoutesUseCase newGetMintRoutesUseCase(RouteDao routeDao) {
    return new GetMintRoutesUseCase(routeDao);
  }
}
