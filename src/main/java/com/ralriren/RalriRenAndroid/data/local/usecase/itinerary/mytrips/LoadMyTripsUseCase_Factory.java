/*
 * Assembles LoadMyTripsUseCase from the ItineraryDao, SyncAirlineUseCase and
 * PartitionMyTripsUseCase. The constructor keeps one Provider per dependency, and get() resolves
 * all three at call time, so the partition use case it passes in is built when get() runs.
 * newLoadMyTripsUseCase() accepts already-built objects instead of Providers.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SyncAirlineUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadMyTripsUseCase_Factory implements Factory<LoadMyTripsUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<SyncAirlineUseCase> syncAirlineUseCaseProvider;

  private final Provider<PartitionMyTripsUseCase> partitionMyTripsUseCaseProvider;

  /**
   * The Providers are taken in the same order the LoadMyTripsUseCase constructor expects: DAO,
   * airline sync, then partition use case.
   */
  public LoadMyTripsUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<SyncAirlineUseCase> syncAirlineUseCaseProvider,
      Provider<PartitionMyTripsUseCase> partitionMyTripsUseCaseProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.syncAirlineUseCaseProvider = syncAirlineUseCaseProvider;
    this.partitionMyTripsUseCaseProvider = partitionMyTripsUseCaseProvider;
  }

  public static LoadMyTripsUseCase_Factory create(Provider<ItineraryDao> itineraryDaoProvider,
      Provider<SyncAirlineUseCase> syncAirlineUseCaseProvider,
      Provider<PartitionMyTripsUseCase> partitionMyTripsUseCaseProvider) {
    return new LoadMyTripsUseCase_Factory(itineraryDaoProvider, syncAirlineUseCaseProvider,
        partitionMyTripsUseCaseProvider);
  }

  public static LoadMyTripsUseCase newLoadMyTripsUseCase(ItineraryDao itineraryDao,
      SyncAirlineUseCase syncAirlineUseCase,
      PartitionMyTripsUseCase partitionMyTripsUseCase) {
    return new LoadMyTripsUseCase(itineraryDao, syncAirlineUseCase, partitionMyTripsUseCase);
  }

  @Override
  public LoadMyTripsUseCase get() {
    // The Providers are read each time in argument order. If any one of them throws, the exception
    // leaves get() and no use case is constructed.
    return new LoadMyTripsUseCase(itineraryDaoProvider.get(), syncAirlineUseCaseProvider.get(),
        partitionMyTripsUseCaseProvider.get());
  }
}
