/*
 * Builds UpdateBoardingPassImageUseCase objects for Dagger, taking the ItineraryDao from a
 * Provider handed over at construction. The constructor and create() only store that Provider, and
 * the DAO is fetched only when get() runs.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateBoardingPassImageUseCase_Factory implements Factory<UpdateBoardingPassImageUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public UpdateBoardingPassImageUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  public static UpdateBoardingPassImageUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new UpdateBoardingPassImageUseCase_Factory(itineraryDaoProvider);
  }

  public static UpdateBoardingPassImageUseCase newUpdateBoardingPassImageUseCase(
      ItineraryDao itineraryDao) {
    return new UpdateBoardingPassImageUseCase(itineraryDao);
  }

  @Override
  public UpdateBoardingPassImageUseCase get() {
    // The Provider is asked again on every call, so whether two use cases share one DAO depends on
    // how that Provider is scoped, not on this factory.
    return new UpdateBoardingPassImageUseCase(itineraryDaoProvider.get());
  }
}
