package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch;

import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;

import d.b.d_2;

import e.a.a;

/**
 * Factory that wires the recent-search use case to its DAO and to two other use cases; a new
 * instance comes out of every get().
 */
public final class CreateOrUpdateRecentSearchUseCase_Factory implements d_2<CreateOrUpdateRecentSearchUseCase> {
  private final a<RecentSearchDao> recentSearchDaoProvider;

  /**
   * The delete and get use cases arrive as providers rather than objects, so they are only built
   * when get() on this factory runs.
   */
  private final a<DeleteRecentSearchUseCase> deleteRecentSearchUseCaseProvider;

  private final a<GetRecentSearchesUseCase> getRecentSearchesUseCaseProvider;

  public CreateOrUpdateRecentSearchUseCase_Factory(
      a<RecentSearchDao> recentSearchDaoProvider,
      a<DeleteRecentSearchUseCase> deleteRecentSearchUseCaseProvider,
      a<GetRecentSearchesUseCase> getRecentSearchesUseCaseProvider) {
    this.recentSearchDaoProvider = recentSearchDaoProvider;
    this.deleteRecentSearchUseCaseProvider = deleteRecentSearchUseCaseProvider;
    this.getRecentSearchesUseCaseProvider = getRecentSearchesUseCaseProvider;
  }

  @Override
  public CreateOrUpdateRecentSearchUseCase get() {
    // Argument order must match the use case constructor: DAO, then delete use case, then get use
    // case; swapping providers in create() would compile only if the types matched, so keep the
    // order aligned.
    return new CreateOrUpdateRecentSearchUseCase(recentSearchDaoProvider.get(), deleteRecentSearchUseCaseProvider.get(), getRecentSearchesUseCaseProvider.get());
  }

  public static CreateOrUpdateRecentSearchUseCase_Factory create(
      a<RecentSearchDao> recentSearchDaoProvider,
      a<DeleteRecentSearchUseCase> deleteRecentSearchUseCaseProvider,
      a<GetRecentSearchesUseCase> getRecentSearchesUseCaseProvider) {
    return new CreateOrUpdateRecentSearchUseCase_Factory(recentSearchDaoProvider, deleteRecentSearchUseCaseProvider, getRecentSearchesUseCaseProvider);
  }

  /**
   * Static construction for callers that already hold all three dependencies.
   */
  public static CreateOrUpdateRecentSearchUseCase newCreateOrUpdateRecentSearchUseCase(
      RecentSearchDao recentSearchDao, DeleteRecentSearchUseCase deleteRecentSearchUseCase,
      GetRecentSearchesUseCase getRecentSearchesUseCase) {
    return new CreateOrUpdateRecentSearchUseCase(recentSearchDao, deleteRecentSearchUseCase, getRecentSearchesUseCase);
  }
}
