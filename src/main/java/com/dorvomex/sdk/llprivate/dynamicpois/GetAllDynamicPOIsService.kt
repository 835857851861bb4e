/*
 * Retrofit endpoint for dynamic POIs: the account ID goes in the x-account-id header, venueID
 * fills the path, and each top-level response key maps to a list.
 */
package com.dorvomex.sdk.llprivate.dynamicpois

import com.dorvomex.sdk.llprivate.LLDynamicPOIsList
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface GetAllDynamicPOIsService {
    @GET("venueId/{venueID}/dynamic-poi")
    suspend fun getAllDynamicPOIs(
        @Header("x-account-id") accountID: String,
        @Path("venueID") venueID: String
    ): Map<String, LLDynamicPOIsList>
}
