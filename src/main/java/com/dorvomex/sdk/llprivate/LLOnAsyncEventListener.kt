/*
 * Start and finish hooks for an asynchronous operation, carrying no data.
 */
package com.dorvomex.sdk.llprivate

interface LLOnAsyncEventListener {
    fun onStart()
    fun onFinish()
}
