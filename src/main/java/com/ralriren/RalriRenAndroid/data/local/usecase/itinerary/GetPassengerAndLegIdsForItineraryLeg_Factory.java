package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import d.b.d_2;

import e.a.a;

/**
 * Builds a new instance on every get() call, with the DAO provider read each time.
 */
public final class GetPassengerAndLegIdsForItineraryLeg_Factory implements d_2<GetPassengerAndLegIdsForItineraryLeg> {
  private final a<ItineraryDao> itineraryDaoProvider;

  public GetPassengerAndLegIdsForItineraryLeg_Factory(a<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public GetPassengerAndLegIdsForItineraryLeg get() {
    // Lookup is deferred to this call, so the factory keeps only the provider.
    return newGetPassengerAndLegIdsForItineraryLeg(itineraryDaoProvider.get());
  }

  public static GetPassengerAndLegIdsForItineraryLeg_Factory create(
      a<ItineraryDao> itineraryDaoProvider) {
    return new GetPassengerAndLegIdsForItineraryLeg_Factory(itineraryDaoProvider);
  }

  public static GetPassengerAndLegIdsForItineraryLeg newGetPassengerAndLegIdsForItineraryLeg(
      ItineraryDao itineraryDao) {
    return new GetPassengerAndLegIdsForItineraryLeg(itineraryDao);
  }
}
