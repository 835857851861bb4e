/*
 * Declares Retrofit suspend endpoints for an account's venue list, a venue's key list and raw file
 * downloads, with path segments filled from account, venue, asset version and format version.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueList
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

internal interface VenueAssetsService {

    /**
     * Both venueID placeholders are filled from the same single parameter.
     */
    @GET("accounts/{accountID}/{venueID}/{assetVersion}/{assetFormatVersionNumber}/keyList-{venueID}.json")
    suspend fun getKeyList(
        @Path("accountID") accountID: String,
        @Path("venueID") venueID: String,
        @Path("assetVersion") assetVersion: String,
        @Path("assetFormatVersionNumber") assetFormatVersionNumber: String): List<String>

    @GET("accounts/{accountID}/{assetFormatVersionNumber}.json")
    suspend fun getVenueList(
        @Path("accountID") accountID: String,
        @Path("assetFormatVersionNumber") assetFormatVersionNumber: String): LLVenueList

    /**
     * An absolute fileUrl overrides the Retrofit base URL, and a relative one resolves against it.
     */
    @GET
    suspend fun downloadFromURL(
        @Url fileUrl: String
    ): ResponseBody?

}
