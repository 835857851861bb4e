/*
 * Exposes the SDK's venue list as a cold Flow that emits one value and then completes. Each
 * collection starts a fresh SDK request on the IO dispatcher, and an empty list and a failure both
 * arrive as null.
 */
package com.ralriren.android.data.usecase.dorvomex

import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

class GetDorvoMexVenueListUseCase {
    suspend operator fun invoke(): Flow<List<LLVenueListEntry>?> {
        return callbackFlow {
            withContext(Dispatchers.IO) {
                LLVenueDatabase().getVenueList(object : LLOnGetVenueListCallback {
                    override fun successCallback(venueList: LLVenueList) {
                        val dorvoMexList = venueList.values.toList()
                        // An empty venue list becomes null, so collectors see the same value as on
                        // failure.
                        val envelope = if (dorvoMexList.isEmpty()) {
                            null
                        } else {
                            dorvoMexList
                        }
                        trySend(envelope)
                        // Closing after the single send ends the flow and lets awaitClose below
                        // return.
                        channel.close()
                    }

                    override fun failureCallback(throwable: Throwable) {
                        trySend(null)
                        channel.close()
                    }
                })
            }

            // Keeps the producer open until a callback closes the channel, with nothing to
            // release.
            awaitClose {}
        }
    }
}
