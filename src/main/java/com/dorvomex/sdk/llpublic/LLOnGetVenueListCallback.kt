/*
 * Callback receiving an LLVenueList, plus the inherited failure callback.
 */
package com.dorvomex.sdk.llpublic

interface LLOnGetVenueListCallback : LLFailureCallback {
    fun successCallback(venueList: LLVenueList)
}
