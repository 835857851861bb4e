/*
 * Forwards ON_START to HomeViewModel by calling start(); no other lifecycle event reaches it.
 */
package com.ralriren.RalriRenAndroid.features.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HomeViewModel_LifecycleAdapter implements GeneratedAdapter {
  final HomeViewModel viewModel;

  HomeViewModel_LifecycleAdapter(HomeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger info) {
    boolean hasLogger = info != null;
    // Returning on the onAny pass keeps start() tied to the concrete ON_START event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // Without a logger, the call always goes through.
      if (!hasLogger || info.approveCall("start", 1)) {
        viewModel.start();
      }
    }
  }
}
