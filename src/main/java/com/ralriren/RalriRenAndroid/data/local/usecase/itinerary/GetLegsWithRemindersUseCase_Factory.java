/*
 * Produces GetLegsWithRemindersUseCase instances from an ItineraryDao provider, so Dagger can
 * obtain one whenever a dependent needs it.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLegsWithRemindersUseCase_Factory implements Factory<GetLegsWithRemindersUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetLegsWithRemindersUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetLegsWithRemindersUseCase get() {
    // Resolves the DAO and constructs a new use case on every invocation; instances are never
    // reused by this factory.
    return newGetLegsWithRemindersUseCase(itineraryDaoProvider.get());
  }

  public static GetLegsWithRemindersUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider) {
    // Wraps the given provider in a new factory without calling it.
    return new GetLegsWithRemindersUseCase_Factory(itineraryDaoProvider);
  }

  public static GetLegsWithRemindersUseCase newGetLegsWithRemindersUseCase(
      ItineraryDao itineraryDao) {
    return new GetLegsWithRemindersUseCase(itineraryDao);
  }
}
