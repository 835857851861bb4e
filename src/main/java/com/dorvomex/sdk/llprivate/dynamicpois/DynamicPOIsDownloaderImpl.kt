/*
 * Fetches a venue's dynamic POIs over REST and hands the result to callbacks instead of returning
 * it. Each call builds a new Retrofit client, queries GetAllDynamicPOIsService and passes the
 * "data" entry to successCallback. Any throwable, including one thrown by successCallback itself,
 * goes to failureCallback.
 */
package com.dorvomex.sdk.llprivate.dynamicpois

import com.dorvomex.sdk.llprivate.LLDynamicPOIsList
import com.dorvomex.sdk.llprivate.configureRetrofit
import com.dorvomex.sdk.llprivate.llRESTAPIBaseURL

class DynamicPOIsDownloaderImpl : DynamicPOIsDownloader {

    override suspend fun downloadDynamicPOIs(
        accountID: String,
        venueID: String,
        successCallback: suspend (llPOIsList: LLDynamicPOIsList) -> Unit,
        failureCallback: suspend (throwable: Throwable) -> Unit
    ) {
        try {
            val retrofitInstance = configureRetrofit(llRESTAPIBaseURL())
            val getListOfPOIsService = retrofitInstance.build().create(
                GetAllDynamicPOIsService::class.java)
            val responseForPOIsEntityToLLPOIsList =
                getListOfPOIsService.getAllDynamicPOIs(accountID, venueID)
            // A response with no "data" key throws here, so that case also ends in
            // failureCallback.
            val llPOIsList = responseForPOIsEntityToLLPOIsList["data"]!!
            successCallback(llPOIsList)
        } catch (throwable: Throwable) {
            failureCallback(throwable)
        }
    }
}
