/*
 * Forwards lifecycle events to FlightTrackerSearchByRouteViewModel, turning ON_START into start()
 * and ON_PAUSE into pause(). Any other event leaves the view model untouched.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FlightTrackerSearchByRouteViewModel_LifecycleAdapter implements GeneratedAdapter {
  final FlightTrackerSearchByRouteViewModel viewModel;

  FlightTrackerSearchByRouteViewModel_LifecycleAdapter(FlightTrackerSearchByRouteViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger info) {
    boolean hasLogger = info != null;
    // Nothing here listens for ON_ANY, so that pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || info.approveCall("start", 1)) {
        viewModel.start();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // pause() is gated by approveCall only when a logger exists; with a null logger it is called
      // unconditionally.
      if (!hasLogger || info.approveCall("pause", 1)) {
        viewModel.pause();
      }
    }
  }
}
