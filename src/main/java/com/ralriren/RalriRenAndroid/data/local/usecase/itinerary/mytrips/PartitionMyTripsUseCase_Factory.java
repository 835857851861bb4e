/*
 * Wires PartitionMyTripsUseCase with a filter and a sorter for upcoming itineraries, a filter and
 * a sorter for past ones, and the ItineraryDao. The constructor or create() stores the five
 * Providers, and they are resolved only inside get(), which passes the results by position to the
 * use case constructor. When the upcoming filter and sorter come from the factories that build
 * them with no arguments, each get() here receives new instances of them.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItineraryFilter;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItinerarySorter;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItineraryFilter;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItinerarySorter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartitionMyTripsUseCase_Factory implements Factory<PartitionMyTripsUseCase> {
  private final Provider<UpcomingItineraryFilter> upcomingFilterProvider;

  private final Provider<PastItineraryFilter> pastItineraryFilterProvider;

  private final Provider<UpcomingItinerarySorter> upcomingItinerarySorterProvider;

  private final Provider<PastItinerarySorter> pastItinerarySorterProvider;

  private final Provider<ItineraryDao> itineraryDaoProvider;

  /**
   * Parameters arrive in the same order as the fields and as the use case constructor's arguments:
   * upcoming filter, past filter, upcoming sorter, past sorter, DAO. Because each type is
   * distinct, a mismatched order fails to compile rather than wiring the wrong object.
   */
  public PartitionMyTripsUseCase_Factory(Provider<UpcomingItineraryFilter> upcomingFilterProvider,
      Provider<PastItineraryFilter> pastItineraryFilterProvider,
      Provider<UpcomingItinerarySorter> upcomingItinerarySorterProvider,
      Provider<PastItinerarySorter> pastItinerarySorterProvider,
      Provider<ItineraryDao> itineraryDaoProvider) {
    this.upcomingFilterProvider = upcomingFilterProvider;
    this.pastItineraryFilterProvider = pastItineraryFilterProvider;
    this.upcomingItinerarySorterProvider = upcomingItinerarySorterProvider;
    this.pastItinerarySorterProvider = pastItinerarySorterProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  public static PartitionMyTripsUseCase_Factory create(
      Provider<UpcomingItineraryFilter> upcomingFilterProvider,
      Provider<PastItineraryFilter> pastItineraryFilterProvider,
      Provider<UpcomingItinerarySorter> upcomingItinerarySorterProvider,
      Provider<PastItinerarySorter> pastItinerarySorterProvider,
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new PartitionMyTripsUseCase_Factory(upcomingFilterProvider, pastItineraryFilterProvider,
        upcomingItinerarySorterProvider, pastItinerarySorterProvider, itineraryDaoProvider);
  }

  /**
   * Takes already-resolved objects in the use case constructor's order, so a caller can build a
   * PartitionMyTripsUseCase without going through any Provider.
   */
  public static PartitionMyTripsUseCase newPartitionMyTripsUseCase(
      UpcomingItineraryFilter upcomingFilter,
      PastItineraryFilter pastItineraryFilter, UpcomingItinerarySorter upcomingItinerarySorter,
      PastItinerarySorter pastItinerarySorter, ItineraryDao itineraryDao) {
    return new PartitionMyTripsUseCase(upcomingFilter, pastItineraryFilter, upcomingItinerarySorter,
        pastItinerarySorter, itineraryDao);
  }

  @Override
  public PartitionMyTripsUseCase get() {
    // All five Providers are called on every get(). The result is never cached, so each call
    // yields a separate use case with dependencies resolved at that moment.
    return new PartitionMyTripsUseCase(upcomingFilterProvider.get(),
        pastItineraryFilterProvider.get(), upcomingItinerarySorterProvider.get(),
        pastItinerarySorterProvider.get(), itineraryDaoProvider.get());
  }
}
