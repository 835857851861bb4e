/*
 * Builds DeleteOrphanedSegmentsUseCase from a single ItineraryDao provider; this is the type
 * consumed by the second provider of CreateOrUpdateItinerarySegmentsUseCase_Factory. get() creates
 * a new use case on each call. create() and newDeleteOrphanedSegmentsUseCase() are the static
 * provider-based and instance-based routes.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteOrphanedSegmentsUseCase_Factory implements Factory<DeleteOrphanedSegmentsUseCase> {
  private final Provider<ItineraryDao> itineraryDaoProvider;

  public DeleteOrphanedSegmentsUseCase_Factory(Provider<ItineraryDao> itineraryDaoProvider) {
    this.itineraryDaoProvider = itineraryDaoProvider;
  }

  @Override
  public DeleteOrphanedSegmentsUseCase get() {
    return new DeleteOrphanedSegmentsUseCase(itineraryDaoProvider.get());
  }

  public static DeleteOrphanedSegmentsUseCase_Factory create(
      Provider<ItineraryDao> itineraryDaoProvider) {
    return new DeleteOrphanedSegmentsUseCase_Factory(itineraryDaoProvider);
  }

  public static DeleteOrphanedSegmentsUseCase newDeleteOrphanedSegmentsUseCase(
      ItineraryDao itineraryDao) {
    return new DeleteOrphanedSegmentsUseCase(itineraryDao);
  }
}
