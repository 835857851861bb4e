package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch;

import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;

import d.b.d_2;

import e.a.a;

/**
 * Factory for GetRecentSearchesUseCase, also consumed by the create-or-update recent-search
 * factory through a provider.
 */
public final class GetRecentSearchesUseCase_Factory implements d_2<GetRecentSearchesUseCase> {
  private final a<RecentSearchDao> recentSearchDaoProvider;

  public GetRecentSearchesUseCase_Factory(a<RecentSearchDao> recentSearchDaoProvider) {
    this.recentSearchDaoProvider = recentSearchDaoProvider;
  }

  @Override
  public GetRecentSearchesUseCase get() {
    return new GetRecentSearchesUseCase(recentSearchDaoProvider.get());
  }

  public static GetRecentSearchesUseCase_Factory create(
      a<RecentSearchDao> recentSearchDaoProvider) {
    return new GetRecentSearchesUseCase_Factory(recentSearchDaoProvider);
  }

  /**
   * Direct construction from an existing RecentSearchDao.
   */
  public static GetRecentSearchesUseCase newGetRecentSearchesUseCase(
      RecentSearchDao recentSearchDao) {
    return new GetRecentSearchesUseCase(recentSearchDao);
  }
}
