/*
 * Dagger Factory for PreloadRoutesUseCase, the only route use case in this package that needs an
 * Android Context as well as the RouteDao. Both providers are stored untouched and resolved
 * together in get(), which returns a new use case per call. newPreloadRoutesUseCase takes a
 * Context and a DAO the caller already has.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreloadRoutesUseCase_Factory implements Factory<PreloadRoutesUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<RouteDao> routeDaoProvider;

  public PreloadRoutesUseCase_Factory(Provider<Context> contextProvider,
      Provider<RouteDao> routeDaoProvider) {
    this.contextProvider = contextProvider;
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public PreloadRoutesUseCase get() {
    // The Context is resolved before the DAO, matching the constructor's parameter order.
    return new PreloadRoutesUseCase(contextProvider.get(), routeDaoProvider.get());
  }

  public static PreloadRoutesUseCase_Factory create(Provider<Context> contextProvider,
      Provider<RouteDao> routeDaoProvider) {
    return new PreloadRoutesUseCase_Factory(contextProvider, routeDaoProvider);
  }

  public static PreloadRoutesUseCase newPreloadRoutesUseCase(Context context, RouteDao routeDao) {
    return new PreloadRoutesUseCase(context, routeDao);
  }
}
