/*
 * Fetches a venue's details through the SDK's callback API and returns them from a suspend call on
 * the IO dispatcher. The callback is bridged with suspendCoroutine, so a failure resolves to null
 * instead of throwing.
 */
package com.ralriren.android.data.usecase.dorvomex

import com.dorvomex.sdk.llpublic.LLOnGetVenueDetailsCallback
import com.dorvomex.sdk.llpublic.LLVenue
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetDorvoMexVenueDetailsUseCase {
    // Resolves to (lower-cased venue id, asset version, venue files), or null on failure.
    suspend operator fun invoke(venueId: String): Triple<String, String, LLVenueFiles>? {
        return withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                LLVenueDatabase().getVenueDetails(
                    venueId,
                    object : LLOnGetVenueDetailsCallback {
                        override fun successCallback(venue: LLVenue) {
                            // The id in the result is the caller's input lower-cased with the
                            // device's default locale, not a value read from the venue, so "ABC"
                            // becomes "abc".
                            continuation.resume(
                                Triple(
                                    venueId.lowercase(Locale.getDefault()),
                                    venue.assetVersion,
                                    venue.venueFiles
                                )
                            )
                        }

                        // The throwable is dropped, so callers see only null.
                        override fun failureCallback(throwable: Throwable) {
                            continuation.resume(null)
                        }
                    }
                )
            }
        }
    }
}
