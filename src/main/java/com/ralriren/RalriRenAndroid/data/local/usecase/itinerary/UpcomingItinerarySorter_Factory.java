/*
 * Supplies UpcomingItinerarySorter objects to Dagger. The factory holds no dependencies, so one
 * shared instance is returned by create(), while each get() builds a new sorter.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import dagger.internal.Factory;

public final class UpcomingItinerarySorter_Factory implements Factory<UpcomingItinerarySorter> {
  private static final UpcomingItinerarySorter_Factory INSTANCE = new UpcomingItinerarySorter_Factory();

  public static UpcomingItinerarySorter_Factory create() {
    return INSTANCE;
  }

  public static UpcomingItinerarySorter newUpcomingItinerarySorter() {
    return new UpcomingItinerarySorter();
  }

  @Override
  public UpcomingItinerarySorter get() {
    return new UpcomingItinerarySorter();
  }
}
