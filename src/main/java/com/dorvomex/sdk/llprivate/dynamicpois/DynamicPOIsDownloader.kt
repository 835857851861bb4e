package com.dorvomex.sdk.llprivate.dynamicpois

import com.dorvomex.sdk.llprivate.LLDynamicPOIsList

/**
 * Interface that defines the download of a dynamic Points Of Interest.
 */
interface DynamicPOIsDownloader {
    /**
     * Download a list of DynamicPOIs from the server.
     * @param accountID The account ID.
     * @param venueID The venue ID.
     * @param successCallback Callback that returns the downloaded LLDynamicPOIsList if its a success operation.
     * @param failureCallback Callback that returns the exception reason for the failure of this api call.
     */
    suspend fun downloadDynamicPOIs(
        accountID: String,
        venueID: String,
        successCallback: suspend (llPOIsList: LLDynamicPOIsList) -> Unit,
        failureCallback: suspend (throwable: Throwable) -> Unit
    )
}
