/*
 * Forwards lifecycle events to the view model: ON_CREATE calls create() and ON_DESTROY calls
 * destroy(). The onAny pass and all other events do nothing.
 */
package com.ralriren.databinding.features.boardingpass;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BoardingPassViewModel_LifecycleAdapter implements GeneratedAdapter {
    final BoardingPassViewModel
            mReceiver;

    BoardingPassViewModel_LifecycleAdapter(BoardingPassViewModel mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger present, approveCall decides whether the call goes ahead, so one
            // method is not run twice for a single event; without a logger, the call always goes
            // ahead.
            if (!hasLogger || logger.approveCall("create", 1)) {
                mReceiver.create();
            }
            return;
        }

        if(event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroy", 1)) {
                mReceiver.destroy();
            }
        }
    }
}
