/*
 * Forwards lifecycle events to DestinationWeatherViewModel: ON_CREATE becomes create() and
 * ON_START becomes start(), and every other event is ignored.
 */
package com.ralriren.RalriRenAndroid.features.destinationguide.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DestinationWeatherViewModel_LifecycleAdapter implements GeneratedAdapter {
  final DestinationWeatherViewModel viewModel;

  DestinationWeatherViewModel_LifecycleAdapter(DestinationWeatherViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger info) {
    boolean hasLogger = info != null;
    // No method here is bound to ON_ANY, so the pass flagged onAny does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || info.approveCall("create", 1)) {
        viewModel.create();
      }
      // An event can match at most one branch, so returning here only skips the ON_START test.
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || info.approveCall("start", 1)) {
        viewModel.start();
      }
    }
  }
}
