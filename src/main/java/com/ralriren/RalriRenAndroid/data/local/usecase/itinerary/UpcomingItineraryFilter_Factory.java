/*
 * Supplies UpcomingItineraryFilter objects to Dagger. The factory holds no dependencies, so one
 * shared instance is returned by create(), but each get() builds a fresh filter.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import dagger.internal.Factory;

public final class UpcomingItineraryFilter_Factory implements Factory<UpcomingItineraryFilter> {
  private static final UpcomingItineraryFilter_Factory INSTANCE = new UpcomingItineraryFilter_Factory();

  public static UpcomingItineraryFilter_Factory create() {
    return INSTANCE;
  }

  public static UpcomingItineraryFilter newUpcomingItineraryFilter() {
    return new UpcomingItineraryFilter();
  }

  @Override
  public UpcomingItineraryFilter get() {
    return new UpcomingItineraryFilter();
  }
}
