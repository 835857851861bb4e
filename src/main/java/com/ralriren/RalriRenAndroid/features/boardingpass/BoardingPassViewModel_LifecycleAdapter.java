/*
 * Lifecycle adapter that calls a BoardingPassViewModel's create() on ON_CREATE and destroy() on
 * ON_DESTROY. All other events do nothing.
 */
package com.ralriren.RalriRenAndroid.features.boardingpass;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BoardingPassViewModel_LifecycleAdapter implements GeneratedAdapter {
  final BoardingPassViewModel viewModel;

  BoardingPassViewModel_LifecycleAdapter(BoardingPassViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No method is bound to the any-event pass, so that pass exits at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // When a logger is present, it must approve the call, which lets a method reached twice for
      // one event be skipped.
      if (!hasLogger || logger.approveCall("create", 1)) {
        viewModel.create();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        viewModel.destroy();
      }
    }
  }
}
