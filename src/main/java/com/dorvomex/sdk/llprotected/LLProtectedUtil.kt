/*
 * Turns the callback-based POI and venue lookups into suspend functions. Each one creates a new
 * database object and registers an anonymous callback. It then suspends until success resumes with
 * the value, or until failure rethrows the throwable in the caller's coroutine.
 */
package com.dorvomex.sdk.llprotected

import com.dorvomex.sdk.llpublic.LLOnGetPOIDetailsCallback
import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLPOI
import com.dorvomex.sdk.llpublic.LLPOIDatabase
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the details of the given POI are fetched.
 */
suspend fun awaitPOI(venueID: String, poiID: String): LLPOI = suspendCoroutine { continuation ->
    LLPOIDatabase().getPOIDetails(
        venueID,
        poiID,
        object : LLOnGetPOIDetailsCallback {
            // suspendCoroutine accepts one resume only, so a second callback invocation would
            // throw IllegalStateException. If neither callback ever fires, the caller stays
            // suspended.
            override fun successCallback(poi: LLPOI) {
                continuation.resume(poi)
            }

            override fun failureCallback(throwable: Throwable) {
                continuation.resumeWithException(throwable)
            }
        }
    )
}

/**
 * Suspends until the venue list is fetched.
 */
suspend fun awaitVenueList(): LLVenueList = suspendCoroutine { continuation ->
    LLVenueDatabase().getVenueList(
        object : LLOnGetVenueListCallback {
            // The same single-resume rule applies here, and suspendCoroutine does not respond to
            // cancellation while it waits.
            override fun successCallback(venueList: LLVenueList) {
                continuation.resume(venueList)
            }

            override fun failureCallback(throwable: Throwable) {
                continuation.resumeWithException(throwable)
            }
        }
    )
}
