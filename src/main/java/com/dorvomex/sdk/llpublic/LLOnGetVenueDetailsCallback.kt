/*
 * Callback receiving an LLVenue, plus the failure callback inherited from LLFailureCallback.
 */
package com.dorvomex.sdk.llpublic

interface LLOnGetVenueDetailsCallback : LLFailureCallback {
    fun successCallback(venue: LLVenue)
}
