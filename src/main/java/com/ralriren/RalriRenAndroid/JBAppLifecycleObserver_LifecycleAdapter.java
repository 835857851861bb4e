/*
 * Routes lifecycle events to a JBAppLifecycleObserver: ON_CREATE to onCreated, ON_START to
 * onEnterForeground, ON_STOP to onEnterBackground and ON_DESTROY to onDestroy. Any other event is
 * ignored.
 */
package com.ralriren.RalriRenAndroid;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class JBAppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    final JBAppLifecycleObserver observer;

    JBAppLifecycleObserver_LifecycleAdapter(JBAppLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        // hasMethod only records whether a logger was supplied. With no logger, a matching event
        // calls the observer directly.
        boolean hasMethod = logger != null;
        // When this flag is true the method returns before the event is examined, so nothing is
        // called.
        if (hasLogger) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger present, the observer method runs only if approveCall accepts its name
            // with type 1.
            if (!hasMethod || logger.approveCall("onCreated", 1)) {
                observer.onCreated();
            }

        } else if (event == Lifecycle.Event.ON_START) {
            if (!hasMethod || logger.approveCall("onEnterForeground", 1)) {
                observer.onEnterForeground();
            }

        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasMethod || logger.approveCall("onEnterBackground", 1)) {
                observer.onEnterBackground();
            }

        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasMethod || logger.approveCall("onDestroy", 1)) {
                observer.onDestroy();
            }

        }
    }
}
