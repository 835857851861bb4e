package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import d.b.d_2;

import e.a.a;

/**
 * Factory for GetMintRoutesUseCase; each get() wraps the RouteDao the provider returns at that
 * moment.
 */
public final class GetMintRoutesUseCase_Factory implements d_2<GetMintRoutesUseCase> {
  private final a<RouteDao> routeDaoProvider;

  public GetMintRoutesUseCase_Factory(a<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public GetMintRoutesUseCase get() {
    return new GetMintRoutesUseCase(routeDaoProvider.get());
  }

  public static GetMintRoutesUseCase_Factory create(a<RouteDao> routeDaoProvider) {
    return new GetMintRoutesUseCase_Factory(routeDaoProvider);
  }

  /**
   * Builds the use case directly when the RouteDao is already available.
   */
  public static GetMintRoutesUseCase newGetMintRoutesUseCase(RouteDao routeDao) {
    return new GetMintRoutesUseCase(routeDao);
  }
}
