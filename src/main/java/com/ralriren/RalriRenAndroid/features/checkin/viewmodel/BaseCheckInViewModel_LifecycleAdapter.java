/*
 * Forwards lifecycle events to a BaseCheckInViewModel. Only ON_START reaches it, as a call to
 * start(), and the onAny pass and all other events are ignored.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for calling lifecycle methods on {@link BaseCheckInViewModel}.
 */
public class BaseCheckInViewModel_LifecycleAdapter implements GeneratedAdapter {
    final BaseCheckInViewModel mReceiver;

    BaseCheckInViewModel_LifecycleAdapter(BaseCheckInViewModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger start() always runs. With a logger, start() runs only when
            // approveCall allows it, which keeps start from being called twice for one event.
            if (!hasLogger || logger.approveCall("start", 1)) {
                mReceiver.start();
            }
            return;
        }
    }
}
