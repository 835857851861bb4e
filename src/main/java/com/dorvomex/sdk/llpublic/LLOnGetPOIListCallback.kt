/*
 * Callback receiving a list of LLPOI, plus the inherited failure callback.
 */
package com.dorvomex.sdk.llpublic

interface LLOnGetPOIListCallback : LLFailureCallback {
    fun successCallback(pois: List<LLPOI>)
}
