package com.ralriren.RalriRenAndroid.common.lifecycle.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data for one-off events (a navigation, an error to show): each value set is delivered once,
 * to one observer, and not again when the observer comes back after a configuration change.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /** Fires the event with no value. */
    fun call() {
        value = null
    }

    fun fire() = call()

    /** Fires the event with no value from any thread. */
    fun postCall() {
        postValue(null)
    }
}

/** The name the check-in and other screens give a [SingleLiveEvent]. */
typealias EventLiveData<T> = SingleLiveEvent<T>
