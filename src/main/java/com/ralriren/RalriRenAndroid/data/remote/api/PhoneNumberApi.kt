/*
 * Sends a suspend GET to the phones path and returns the parsed PhoneNumbersResponse body.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.PhoneNumbersResponse
import retrofit2.http.GET

interface PhoneNumberApi {

    @GET("phones")
    suspend fun getNumbers(): PhoneNumbersResponse
}
