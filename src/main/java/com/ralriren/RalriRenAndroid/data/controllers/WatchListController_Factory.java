/*
 * Supplies WatchListController objects backed by WatchListControllerImpl. That implementation is
 * built from the use cases that delete old flight tracker legs, get the watched ones and update
 * them. create stores one provider per constructor parameter but resolves none of them. get
 * resolves the providers it needs on each call, while newWatchListController builds the same
 * controller from values the caller already holds.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;

import dagger.internal.Factory;

import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.CreateOrUpdateFlightTrackerLegUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.DeleteOldFlightTrackerLegUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetWatchedFlightTrackerLegUseCase;
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase;

import javax.inject.Provider;

public final class WatchListController_Factory implements Factory<WatchListController> {
  private final Provider<Context> contextProvider;

  private final Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider;

  private final Provider<DeleteOldFlightTrackerLegUseCase> deleteOldFlightTrackerLegUseCaseProvider;

  private final Provider<GetWatchedFlightTrackerLegUseCase> getWatchedFlightTrackerLegUseCaseProvider;

  private final Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider;

  /**
   * Only keeps the providers and resolves no dependency here, so a failing provider shows up only
   * once get runs.
   */
  public WatchListController_Factory(Provider<Context> contextProvider,
      Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider,
      Provider<DeleteOldFlightTrackerLegUseCase> deleteOldFlightTrackerLegUseCaseProvider,
      Provider<GetWatchedFlightTrackerLegUseCase> getWatchedFlightTrackerLegUseCaseProvider,
      Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.createOrUpdateFlightTrackerLegUseCaseProvider = createOrUpdateFlightTrackerLegUseCaseProvider;
    this.deleteOldFlightTrackerLegUseCaseProvider = deleteOldFlightTrackerLegUseCaseProvider;
    this.getWatchedFlightTrackerLegUseCaseProvider = getWatchedFlightTrackerLegUseCaseProvider;
    this.updateFlightTrackerLegUseCaseProvider = updateFlightTrackerLegUseCaseProvider;
  }

  /**
   * Equivalent to calling the constructor; each call yields a separate factory over the same
   * providers.
   */
  public static WatchListController_Factory create(Provider<Context> contextProvider,
      Provider<CreateOrUpdateFlightTrackerLegUseCase> createOrUpdateFlightTrackerLegUseCaseProvider,
      Provider<DeleteOldFlightTrackerLegUseCase> deleteOldFlightTrackerLegUseCaseProvider,
      Provider<GetWatchedFlightTrackerLegUseCase> getWatchedFlightTrackerLegUseCaseProvider,
      Provider<UpdateFlightTrackerLegUseCase> updateFlightTrackerLegUseCaseProvider) {
    return new WatchListController_Factory(contextProvider, createOrUpdateFlightTrackerLegUseCaseProvider, deleteOldFlightTrackerLegUseCaseProvider, getWatchedFlightTrackerLegUseCaseProvider, updateFlightTrackerLegUseCaseProvider);
  }

  /**
   * Returns a new controller on each call, typed as the WatchListController interface. The delete,
   * get-watched and update use cases reach WatchListControllerImpl in the same relative order as
   * they appear in this signature, with no null checks on the way.
   */
  public static WatchListController newWatchListController(Context context,
      CreateOrUpdateFlightTrackerLegUseCase createOrUpdateFlightTrackerLegUseCase,
      DeleteOldFlightTrackerLegUseCase deleteOldFlightTrackerLegUseCase,
      GetWatchedFlightTrackerLegUseCase getWatchedFlightTrackerLegUseCase,
      UpdateFlightTrackerLegUseCase updateFlightTrackerLegUseCase) {
    return new WatchListControllerImpl(deleteOldFlightTrackerLegUseCase, getWatchedFlightTrackerLegUseCase, updateFlightTrackerLegUseCase);
  }

  @Override
  public WatchListController get() {
    // Arguments are resolved left to right; the three providers the controller takes are asked on
    // every call and a new controller is returned each time.
    return new WatchListControllerImpl(deleteOldFlightTrackerLegUseCaseProvider.get(), getWatchedFlightTrackerLegUseCaseProvider.get(), updateFlightTrackerLegUseCaseProvider.get());
  }
}
