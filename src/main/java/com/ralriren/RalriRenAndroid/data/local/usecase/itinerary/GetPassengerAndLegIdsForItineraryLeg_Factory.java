/*
 * Builds GetPassengerAndLegIdsForItineraryLeg objects for Dagger's Factory interface, giving each
 * one an ItineraryDao obtained from a stored provider.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPassengerAndLegIdsForItineraryLeg_Factory implements Factory<GetPassengerAndLegIdsForItineraryLeg> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public GetPassengerAndLegIdsForItineraryLeg_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetPassengerAndLegIdsForItineraryLeg get() {
    // The provider is queried on each call, so whether successive objects share a DAO is decided
    // by its binding, not here.
    return newGetPassengerAndLegIdsForItineraryLeg(itineraryDaoProvider.get());
  }

  public static GetPassengerAndLegIdsForItineraryLeg_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new GetPassengerAndLegIdsForItineraryLeg_Factory(itineraryDaoProvider);
  }

  public static GetPassengerAndLegIdsForItineraryLeg newGetPassengerAndLegIdsForItineraryLeg(
      ItineraryDao itineraryDao) {
    // Direct construction path used by get() and available to callers that already hold a DAO.
    return new GetPassengerAndLegIdsForItineraryLeg(itineraryDao);
  }
}
