/*
 * Wraps an optional focus-change lambda as a View.OnFocusChangeListener; a null lambda makes the
 * listener do nothing, and throwables are logged, not rethrown.
 */
package com.dorvomex.sdk.llprivate

import android.view.View

class LLFaultTolerantOnFocusChangeListener(private val llFaultTolerantOnFocusChange: ((View?, Boolean) -> Unit)?) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        try {
            llFaultTolerantOnFocusChange?.invoke(v, hasFocus)
        } catch (throwable: Throwable) {
            llLogFailure(throwable)
        }
    }
}
