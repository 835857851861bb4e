/*
 * Forwards lifecycle events from whatever owner it is registered with to the analytics manager,
 * passing the stored context and its package name on each call. Nothing is reported until it is
 * added to a Lifecycle.
 */
package com.ralriren.RalriRenAndroid

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager

class JBAppLifecycleObserver(
    private val context: Context,
    private val analyticsManager: AnalyticsManager
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreated() {
        analyticsManager.onAppCreate(context, context.packageName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        analyticsManager.onAppDestroy(context, context.packageName)
    }

    /**
     * A stop is reported as going to the background, and a start, below, as returning to the
     * foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        analyticsManager.onAppBackground(context, context.packageName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        analyticsManager.onAppForeground(context, context.packageName)
    }
}
