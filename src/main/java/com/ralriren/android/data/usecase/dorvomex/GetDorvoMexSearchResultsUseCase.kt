/*
 * Wraps the SDK's callback-based POI search in a suspend call on the IO dispatcher. Callers get
 * the matching POIs, or null if the search fails. The gate string is the only search term, and the
 * three other filters are passed as null.
 */
package com.ralriren.android.data.usecase.dorvomex

import com.dorvomex.sdk.llpublic.LLOnGetSearchResultsCallback
import com.dorvomex.sdk.llpublic.LLPOI
import com.dorvomex.sdk.llpublic.LLPOIDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetDorvoMexSearchResultsUseCase {
    suspend operator fun invoke(venueId: String, formattedGate: String): List<LLPOI>? {
        return withContext(Dispatchers.IO) {
            // Suspends until one of the two callbacks below resumes it, and each path resumes
            // exactly once.
            suspendCoroutine { continuation ->
                LLPOIDatabase().getSearchResults(
                    venueId,
                    listOf(listOf(formattedGate)),
                    null,
                    null,
                    null,
                    Locale.getDefault(),
                    object : LLOnGetSearchResultsCallback {
                        override fun successCallback(pois: List<LLPOI>) =
                            continuation.resume(pois)

                        // A failure reaches callers only as null because the throwable is dropped,
                        // while a successful search with no hits stays an empty list.
                        override fun failureCallback(throwable: Throwable) =
                            continuation.resume(null)
                    },
                )
            }
        }
    }
}
