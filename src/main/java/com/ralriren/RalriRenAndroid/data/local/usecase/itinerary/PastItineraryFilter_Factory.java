/*
 * Supplies PastItineraryFilter objects, which take no dependencies, so a single shared factory
 * instance is enough.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import dagger.internal.Factory;

public final class PastItineraryFilter_Factory implements Factory<PastItineraryFilter> {
  private static final PastItineraryFilter_Factory INSTANCE = new PastItineraryFilter_Factory();

  @Override
  public PastItineraryFilter get() {
    return newPastItineraryFilter();
  }

  public static PastItineraryFilter_Factory create() {
    // Always the same factory object, while get() still builds a new filter on each call.
    return INSTANCE;
  }

  public static PastItineraryFilter newPastItineraryFilter() {
    return new PastItineraryFilter();
  }
}
