package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch;

import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;

import d.b.d_2;

import e.a.a;

/**
 * Factory for DeleteRecentSearchUseCase; the CreateOrUpdateRecentSearchUseCase factory depends on
 * this type through a provider.
 */
public final class DeleteRecentSearchUseCase_Factory implements d_2<DeleteRecentSearchUseCase> {
  private final a<RecentSearchDao> recentSearchDaoProvider;

  public DeleteRecentSearchUseCase_Factory(a<RecentSearchDao> recentSearchDaoProvider) {
    this.recentSearchDaoProvider = recentSearchDaoProvider;
  }

  @Override
  public DeleteRecentSearchUseCase get() {
    return new DeleteRecentSearchUseCase(recentSearchDaoProvider.get());
  }

  public static DeleteRecentSearchUseCase_Factory create(
      a<RecentSearchDao> recentSearchDaoProvider) {
    return new DeleteRecentSearchUseCase_Factory(recentSearchDaoProvider);
  }

  /**
   * Builds the use case straight from a DAO without going through a provider.
   */
  public static DeleteRecentSearchUseCase newDeleteRecentSearchUseCase(
      RecentSearchDao recentSearchDao) {
    return new DeleteRecentSearchUseCase(recentSearchDao);
  }
}
