package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Each get() call builds a new use case, with no instance reuse in this class.
 */
public final class GetLegsWithRemindersUseCase_Factory implements d_2<GetLegsWithRemindersUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetLegsWithRemindersUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetLegsWithRemindersUseCase get() {
    // The DAO is taken from the provider at call time, not at construction.
    return newGetLegsWithRemindersUseCase(itineraryDaoProvider.get());
  }

  public static GetLegsWithRemindersUseCase_Factory create(a<ItineraryDao> itineraryDaoProvider) {
    return new GetLegsWithRemindersUseCase_Factory(itineraryDaoProvider);
  }

  public static GetLegsWithRemindersUseCase newGetLegsWithRemindersUseCase(
      ItineraryDao itineraryDao) {
    return new GetLegsWithRemindersUseCase(itineraryDao);
  }
}
