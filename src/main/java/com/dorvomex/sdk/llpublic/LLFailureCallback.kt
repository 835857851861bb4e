/*
 * Declares the error path shared by callbacks, which receives any Throwable.
 */
package com.dorvomex.sdk.llpublic

interface LLFailureCallback {
    fun failureCallback(throwable: Throwable)
}
