/*
 * Supplies DeleteCancelledItineraryLegsUseCase instances whose only dependency is an ItineraryDao,
 * read from the held source on each get() and passed to newInstance.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class DeleteCancelledItineraryLegsUseCase_Factory implements BaseViewModel<DeleteCancelledItineraryLegsUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  public DeleteCancelledItineraryLegsUseCase_Factory(
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public DeleteCancelledItineraryLegsUseCase get() {
    // No instance is kept, so two get() calls give two distinct use cases, each built from what
    // the DAO source returned at that time.
    return newInstance(itineraryDaoProvider.get());
  }

  public static DeleteCancelledItineraryLegsUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    return new DeleteCancelledItineraryLegsUseCase_Factory(itineraryDaoProvider);
  }

  public static DeleteCancelledItineraryLegsUseCase newInstance(ItineraryDao itineraryDao) {
    return new DeleteCancelledItineraryLegsUseCase(itineraryDao);
  }
}
