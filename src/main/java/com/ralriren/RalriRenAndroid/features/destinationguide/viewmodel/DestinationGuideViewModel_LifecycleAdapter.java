/*
 * Forwards lifecycle events from an observed owner to DestinationGuideViewModel. ON_CREATE is the
 * only event that reaches it, as a call to create().
 */
package com.ralriren.RalriRenAndroid.features.destinationguide.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DestinationGuideViewModel_LifecycleAdapter implements GeneratedAdapter {
  final DestinationGuideViewModel viewModel;

  DestinationGuideViewModel_LifecycleAdapter(DestinationGuideViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger info) {
    boolean hasLogger = info != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With no logger, create() runs at once. With a logger, approveCall must agree first, so a
      // repeat request under the same name is skipped.
      if (!hasLogger || info.approveCall("create", 1)) {
        viewModel.create();
      }
    }
  }
}
