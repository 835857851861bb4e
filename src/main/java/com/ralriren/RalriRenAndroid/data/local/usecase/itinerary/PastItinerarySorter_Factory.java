/*
 * Provides PastItinerarySorter objects with no dependencies, exposing a single static factory
 * instance.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import dagger.internal.Factory;

public final class PastItinerarySorter_Factory implements Factory<PastItinerarySorter> {
  /**
   * Created when the class initializes; the factory holds no state, so this one instance serves
   * every caller of create().
   */
  private static final PastItinerarySorter_Factory INSTANCE = new PastItinerarySorter_Factory();

  @Override
  public PastItinerarySorter get() {
    return newPastItinerarySorter();
  }

  public static PastItinerarySorter_Factory create() {
    return INSTANCE;
  }

  public static PastItinerarySorter newPastItinerarySorter() {
    return new PastItinerarySorter();
  }
}
