/*
 * Builds GetLegsWithRemindersUseCase objects from one ItineraryDao source: get() reads the source,
 * and newInstance calls the constructor with the result.
 */
package com.ralriren.android.data.local.usecase.itinerary;

import inject.BaseViewModel;

import com.ralriren.android.data.dao.ItineraryDao;

public final class GetLegsWithRemindersUseCase_Factory implements BaseViewModel<GetLegsWithRemindersUseCase> {
  private final BaseViewModel<ItineraryDao> itineraryDaoProvider;

  public GetLegsWithRemindersUseCase_Factory(BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetLegsWithRemindersUseCase get() {
    // Each call yields a separate use case, since this factory holds only the source and never a
    // built instance.
    return newInstance(itineraryDaoProvider.get());
  }

  public static GetLegsWithRemindersUseCase_Factory create(
      BaseViewModel<ItineraryDao> itineraryDaoProvider) {
    return new GetLegsWithRemindersUseCase_Factory(itineraryDaoProvider);
  }

  public static GetLegsWithRemindersUseCase newInstance(ItineraryDao itineraryDao) {
    return new GetLegsWithRemindersUseCase(itineraryDao);
  }
}
