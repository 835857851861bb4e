/*
 * Start and finish hooks that, unlike LLOnAsyncEventListener, receive action objects.
 */
package com.dorvomex.sdk.llprivate

interface LLOnAsyncEventListener2 {
    fun onStart(llActionStart: LLActionStart)
    fun onFinish(llActionFinish: LLActionFinish)
}
