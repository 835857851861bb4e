/*
 * Gives check-in view models a shared base: each holds the check-in client session singleton, and
 * when registered as a lifecycle observer it gets start() called on ON_START, which by default
 * only logs.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession

abstract class BaseCheckInViewModel : ViewModel(), LifecycleObserver {

    val session: CheckInServiceClientSession = CheckInServiceClientSession.getInstance()
    /**
     * Always returns the same non-null session, only typed as nullable.
     */
    val currentSession: CheckInServiceClientSession? get() = session

    /**
     * Override to handle [Lifecycle.Event.ON_START] Lifecycle Event!
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun start() {
        timber.log.Timber.d("Extending classes need to override to handle 'ON_START' Lifecycle Event!")
    }
}
