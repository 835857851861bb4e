/*
 * Forwards the ON_DESTROY lifecycle event to ContactUsViewModel as a call to onDestroy(). Other
 * events and the ON_ANY pass do nothing.
 */
package com.ralriren.RalriRenAndroid.features.help.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ContactUsViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ContactUsViewModel viewModel;

  ContactUsViewModel_LifecycleAdapter(ContactUsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger info) {
    boolean hasLogger = info != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // A null logger skips the approveCall check; a non-null one can veto a repeat onDestroy()
      // under the same name.
      if (!hasLogger || info.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
    }
  }
}
