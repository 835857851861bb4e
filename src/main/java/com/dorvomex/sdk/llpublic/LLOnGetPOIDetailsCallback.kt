/*
 * Callback receiving one LLPOI's details, plus the inherited failure callback.
 */
package com.dorvomex.sdk.llpublic

interface LLOnGetPOIDetailsCallback : LLFailureCallback {
    fun successCallback(poi: LLPOI)
}
