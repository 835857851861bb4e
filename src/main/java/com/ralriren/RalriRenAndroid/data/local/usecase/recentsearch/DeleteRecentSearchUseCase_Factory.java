/*
 * Dagger Factory that builds DeleteRecentSearchUseCase around the recent-search DAO. get()
 * resolves the stored provider on each call and wraps the result in a new use case. create() only
 * stores the provider, and newDeleteRecentSearchUseCase takes an already resolved DAO directly.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch;

import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteRecentSearchUseCase_Factory implements Factory<DeleteRecentSearchUseCase> {
  private final Provider<RecentSearchDao> recentSearchDaoProvider;

  public DeleteRecentSearchUseCase_Factory(Provider<RecentSearchDao> recentSearchDaoProvider) {
    this.recentSearchDaoProvider = recentSearchDaoProvider;
  }

  @Override
  public DeleteRecentSearchUseCase get() {
    return new DeleteRecentSearchUseCase(recentSearchDaoProvider.get());
  }

  public static DeleteRecentSearchUseCase_Factory create(
      Provider<RecentSearchDao> recentSearchDaoProvider) {
    return new DeleteRecentSearchUseCase_Factory(recentSearchDaoProvider);
  }

  public static DeleteRecentSearchUseCase newDeleteRecentSearchUseCase(
      RecentSearchDao recentSearchDao) {
    return new DeleteRecentSearchUseCase(recentSearchDao);
  }
}
