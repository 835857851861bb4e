package com.ralriren.RalriRenAndroid.data.local.usecase.route;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import d.b.d_2;

import e.a.a;

/**
 * Factory for PreloadRoutesUseCase, the only route factory here that also needs a Context.
 */
public final class PreloadRoutesUseCase_Factory implements d_2<PreloadRoutesUseCase> {
  private final a<Context> contextProvider;

  private final a<RouteDao> routeDaoProvider;

  public PreloadRoutesUseCase_Factory(a<Context> contextProvider,
      a<RouteDao> routeDaoProvider) {
    this.contextProvider = contextProvider;
    this.routeDaoProvider = routeDaoProvider;
  }

  @Override
  public PreloadRoutesUseCase get() {
    // Context comes first and RouteDao second, matching the use case constructor; both are fetched
    // from their providers on each call.
    return new PreloadRoutesUseCase(contextProvider.get(), routeDaoProvider.get());
  }

  public static PreloadRoutesUseCase_Factory create(a<Context> contextProvider,
      a<RouteDao> routeDaoProvider) {
    return new PreloadRoutesUseCase_Factory(contextProvider, routeDaoProvider);
  }

  /**
   * Static construction for callers that already hold a Context and a RouteDao.
   */
  public static PreloadRoutesUseCase newPreloadRoutesUseCase(Context context, RouteDao routeDao) {
    return new PreloadRoutesUseCase(context, routeDao);
  }
}
