/*
 * Dagger Factory for GetRecentSearchesUseCase. The provider held from construction is resolved
 * only when get() runs, and each call returns a new use case around the DAO it yields.
 * newGetRecentSearchesUseCase builds the same object from a DAO the caller already holds,
 * bypassing the provider.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch;

import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRecentSearchesUseCase_Factory implements Factory<GetRecentSearchesUseCase> {
  private final Provider<RecentSearchDao> recentSearchDaoProvider;

  public GetRecentSearchesUseCase_Factory(Provider<RecentSearchDao> recentSearchDaoProvider) {
    this.recentSearchDaoProvider = recentSearchDaoProvider;
  }

  @Override
  public GetRecentSearchesUseCase get() {
    return new GetRecentSearchesUseCase(recentSearchDaoProvider.get());
  }

  public static GetRecentSearchesUseCase_Factory create(
      Provider<RecentSearchDao> recentSearchDaoProvider) {
    return new GetRecentSearchesUseCase_Factory(recentSearchDaoProvider);
  }

  public static GetRecentSearchesUseCase newGetRecentSearchesUseCase(
      RecentSearchDao recentSearchDao) {
    return new GetRecentSearchesUseCase(recentSearchDao);
  }
}
