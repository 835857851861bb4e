/*
 * Builds WatchListControllerImpl instances for Dagger injection from three providers, for
 * DeleteOldFlightTrackerLegUseCase, GetWatchedFlightTrackerLegUseCase and
 * UpdateFlightTrackerLegUseCase. The constructor and create() only store the providers. get() asks
 * each provider for a value, in that order, and passes the values to newWatchListControllerImpl,
 * which calls the controller's constructor.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.DeleteOldFlightTrackerLegUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetWatchedFlightTrackerLegUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchListControllerImpl_Factory implements Factory<WatchListControllerImpl> {
  private final Provider<DeleteOldFlightTrackerLegUseCase> deleteOldFlightTrackerLegUseCaseProvider;

  private final Provider<GetWatchedFlightTrackerLegUseCase> getWatchedFlightTrackerLegUseCaseProvider;

  private final Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider;

  public WatchListControllerImpl_Factory(
      Provider<DeleteOldFlightTrackerLegUseCase> deleteOldFlightTrackerLegUseCaseProvider,
      Provider<GetWatchedFlightTrackerLegUseCase> getWatchedFlightTrackerLegUseCaseProvider,
      Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider) {
    this.deleteOldFlightTrackerLegUseCaseProvider = deleteOldFlightTrackerLegUseCaseProvider;
    this.getWatchedFlightTrackerLegUseCaseProvider = getWatchedFlightTrackerLegUseCaseProvider;
    this.updateFlightTrackerLegUseCaseProvider = updateFlightTrackerLegUseCaseProvider;
  }

  @Override
  public WatchListControllerImpl get() {
    // Builds a new controller on every call, with no instance cached here. A provider that throws
    // stops the build before the later providers are called.
    return newWatchListControllerImpl(deleteOldFlightTrackerLegUseCaseProvider.get(), getWatchedFlightTrackerLegUseCaseProvider.get(), updateFlightTrackerLegUseCaseProvider.get());
  }

  public static WatchListControllerImpl_Factory create(
      Provider<DeleteOldFlightTrackerLegUseCase> deleteOldFlightTrackerLegUseCaseProvider,
      Provider<GetWatchedFlightTrackerLegUseCase> getWatchedFlightTrackerLegUseCaseProvider,
      Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider) {
    // Returns a new factory on each call, wrapping the same three providers unchanged.
    return new WatchListControllerImpl_Factory(deleteOldFlightTrackerLegUseCaseProvider, getWatchedFlightTrackerLegUseCaseProvider, updateFlightTrackerLegUseCaseProvider);
  }

  public static WatchListControllerImpl newWatchListControllerImpl(
      DeleteOldFlightTrackerLegUseCase deleteOldFlightTrackerLegUseCase,
      GetWatchedFlightTrackerLegUseCase getWatchedFlightTrackerLegUseCase,
      UpdateFlightTrackerLegUseCase updateFlightTrackerLegUseCase) {
    // The three values are passed by position, so their order must follow the
    // WatchListControllerImpl constructor.
    return new WatchListControllerImpl(deleteOldFlightTrackerLegUseCase, getWatchedFlightTrackerLegUseCase, updateFlightTrackerLegUseCase);
  }
}
