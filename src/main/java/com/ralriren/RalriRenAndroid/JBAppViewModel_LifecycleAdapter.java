/*
 * Forwards only ON_DESTROY to the held JBAppViewModel's onDestroy and ignores every other event. A
 * true boolean flag returns early, before even that check.
 */
package com.ralriren.RalriRenAndroid;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class JBAppViewModel_LifecycleAdapter implements GeneratedAdapter {
    final JBAppViewModel viewModel;

    JBAppViewModel_LifecycleAdapter(JBAppViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        boolean hasMethod = logger != null;
        if (hasLogger) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // A null logger lets the call through; otherwise approveCall must accept the name with
            // type 1.
            if (!hasMethod || logger.approveCall("onDestroy", 1)) {
                viewModel.onDestroy();
            }

        }
    }
}
