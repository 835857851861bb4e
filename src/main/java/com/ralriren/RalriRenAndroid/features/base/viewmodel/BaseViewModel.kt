/*
 * A base ViewModel that is also a coroutine scope bound to the main dispatcher, so subclasses can
 * call launch directly.
 */
package com.ralriren.RalriRenAndroid.features.base.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Encapsulates global behaviors for ViewModels
 */

abstract class BaseViewModel : ViewModel(), LifecycleObserver, CoroutineScope {
    /**
     * With SupervisorJob, one failing child coroutine does not cancel its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()


    /**
     * Cancelling here stops any coroutines still running once the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        coroutineContext.cancel()
    }
}
