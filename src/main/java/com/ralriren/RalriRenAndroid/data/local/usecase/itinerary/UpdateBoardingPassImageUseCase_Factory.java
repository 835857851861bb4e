package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Holds a provider rather than a DAO so the DAO is fetched only when a use case is built.
 */
public final class UpdateBoardingPassImageUseCase_Factory implements d_2<UpdateBoardingPassImageUseCase> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public UpdateBoardingPassImageUseCase_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  public static UpdateBoardingPassImageUseCase_Factory create(
      a<ItineraryDao> itineraryDaoProvider) {
    return new UpdateBoardingPassImageUseCase_Factory(itineraryDaoProvider);
  }

  public static UpdateBoardingPassImageUseCase newUpdateBoardingPassImageUseCase(
      ItineraryDao itineraryDao) {
    return new UpdateBoardingPassImageUseCase(itineraryDao);
  }

  @Override
  public UpdateBoardingPassImageUseCase get() {
    // The provider is queried on each get, so every use case receives whatever DAO the provider
    // hands out at that moment.
    return new UpdateBoardingPassImageUseCase(itineraryDaoProvider.get());
  }
}
