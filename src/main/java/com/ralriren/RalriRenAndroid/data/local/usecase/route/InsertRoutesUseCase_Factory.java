/*
 * Dagger Factory that yields InsertRoutesUseCase. It holds a RouteDao provider, resolves it inside
 * each get() call and wraps the DAO in a new use case. newInsertRoutesUseCase constructs one from
 * a RouteDao passed in directly.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsertRoutesUseCase_Factory implements Factory<InsertRoutesUseCase> {
  private final Provider<RouteDao> routeDaoProvider;

  public InsertRoutesUseCase_Factory(Provider<RouteDao> routeDaoProvider) {
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public InsertRoutesUseCase get() {
    return new InsertRoutesUseCase(routeDaoProvider.get());
  }

  public static InsertRoutesUseCase_Factory create(Provider<RouteDao> routeDaoProvider) {
    return new InsertRoutesUseCase_Factory(routeDaoProvider);
  }

  public static InsertRoutesUseCase newInsertRoutesUseCase(RouteDao routeDao) {
    return new InsertRoutesUseCase(routeDao);
  }
}
