/*
 * Supplies AllItineraryFilter objects through one shared factory that holds no state. create()
 * always returns that same factory, while get() and newAllItineraryFilter() each build a fresh
 * filter on every call.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import dagger.internal.Factory;

public final class AllItineraryFilter_Factory implements Factory<AllItineraryFilter> {
  private static final AllItineraryFilter_Factory INSTANCE = new AllItineraryFilter_Factory();

  @Override
  public AllItineraryFilter get() {
    return new AllItineraryFilter();
  }

  public static AllItineraryFilter_Factory create() {
    return INSTANCE;
  }

  public static AllItineraryFilter newAllItineraryFilter() {
    return new AllItineraryFilter();
  }
}
