/*
 * Retrofit endpoint that fetches the account list, sending an Authorization header and a
 * fullDetails query flag.
 */
package com.dorvomex.sdk.llprivate

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AccountListService {
    @GET("accounts")
    suspend fun getAccountList(@Header("Authorization") authorization: String, @Query("fullDetails") fullDetails: Boolean): AccountListResponse
}
