/*
 * Dagger Factory for CreateOrUpdateRecentSearchUseCase, which depends on the recent-search DAO and
 * on two sibling use cases: the delete use case and the get-recent-searches use case. The three
 * providers are stored at construction and resolved only inside get(). Each call therefore builds
 * a new use case from whatever the providers return at that moment. The static
 * newCreateOrUpdateRecentSearchUseCase builds one from instances the caller already has.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch;

import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateOrUpdateRecentSearchUseCase_Factory implements Factory<CreateOrUpdateRecentSearchUseCase> {
  private final Provider<RecentSearchDao> recentSearchDaoProvider;

  private final Provider<DeleteRecentSearchUseCase> deleteRecentSearchUseCaseProvider;

  private final Provider<GetRecentSearchesUseCase> getRecentSearchesUseCaseProvider;

  public CreateOrUpdateRecentSearchUseCase_Factory(
      Provider<RecentSearchDao> recentSearchDaoProvider,
      Provider<DeleteRecentSearchUseCase> deleteRecentSearchUseCaseProvider,
      Provider<GetRecentSearchesUseCase> getRecentSearchesUseCaseProvider) {
    this.recentSearchDaoProvider = recentSearchDaoProvider;
    this.deleteRecentSearchUseCaseProvider = deleteRecentSearchUseCaseProvider;
    this.getRecentSearchesUseCaseProvider = getRecentSearchesUseCaseProvider;
  }

  @Override
  public CreateOrUpdateRecentSearchUseCase get() {
    // Each provider is asked once per call, in constructor order: DAO, then delete use case, then
    // get use case. This factory keeps none of the results.
    return new CreateOrUpdateRecentSearchUseCase(recentSearchDaoProvider.get(), deleteRecentSearchUseCaseProvider.get(), getRecentSearchesUseCaseProvider.get());
  }

  public static CreateOrUpdateRecentSearchUseCase_Factory create(
      Provider<RecentSearchDao> recentSearchDaoProvider,
      Provider<DeleteRecentSearchUseCase> deleteRecentSearchUseCaseProvider,
      Provider<GetRecentSearchesUseCase> getRecentSearchesUseCaseProvider) {
    return new CreateOrUpdateRecentSearchUseCase_Factory(recentSearchDaoProvider, deleteRecentSearchUseCaseProvider, getRecentSearchesUseCaseProvider);
  }

  public static CreateOrUpdateRecentSearchUseCase newCreateOrUpdateRecentSearchUseCase(
      RecentSearchDao recentSearchDao, DeleteRecentSearchUseCase deleteRecentSearchUseCase,
      GetRecentSearchesUseCase getRecentSearchesUseCase) {
    return new CreateOrUpdateRecentSearchUseCase(recentSearchDao, deleteRecentSearchUseCase, getRecentSearchesUseCase);
  }
}
