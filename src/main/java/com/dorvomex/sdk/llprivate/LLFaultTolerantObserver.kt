/*
 * Wraps a LiveData Observer lambda so any Throwable it throws is logged instead of propagated.
 */
package com.dorvomex.sdk.llprivate

import androidx.lifecycle.Observer

internal class LLFaultTolerantObserver<T>:
        Observer<T> {

    val llFaultTolerantOnChanged: (t: T) -> Unit

    constructor(llFaultTolerantOnChanged: (t: T) -> Unit):
            super() {
        this.llFaultTolerantOnChanged = llFaultTolerantOnChanged
    }

    override fun onChanged(t: T) {
        try {
            // The !! turns a null value into a NullPointerException that the catch logs, so the
            // lambda never receives null.
            llFaultTolerantOnChanged.invoke(t!!)
        }
        catch(t: Throwable){
            t.llLogFailure()
        }
    }
}
