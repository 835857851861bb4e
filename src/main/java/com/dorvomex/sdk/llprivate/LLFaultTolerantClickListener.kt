/*
 * Wraps an onClick lambda so that any Throwable it throws is logged, not propagated; the view may
 * be null.
 */
package com.dorvomex.sdk.llprivate

import android.view.View

internal class LLFaultTolerantClickListener(val llFaultTolerantOnClick: (view: View?) -> Unit):
        View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            llFaultTolerantOnClick(v)
        }
        catch(t: Throwable){
            t.llLogFailure()
        }
    }
}
