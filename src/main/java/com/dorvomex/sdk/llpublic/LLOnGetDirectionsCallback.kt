/*
 * Callback receiving the computed LLNavPath, with failure handling inherited from
 * LLFailureCallback.
 */
package com.dorvomex.sdk.llpublic

interface LLOnGetDirectionsCallback : LLFailureCallback {
    fun successCallback(navPath: LLNavPath)
}
