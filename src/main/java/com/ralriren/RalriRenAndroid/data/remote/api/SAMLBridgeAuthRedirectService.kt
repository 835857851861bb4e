/*
 * Sends a suspend POST with a SAMLBridgeAuthRedirectRequest body and parses a SAMLBridgeResponse.
 * Because it returns the body directly, an HTTP error status surfaces as a thrown exception.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.okta.SAMLBridgeResponse
import com.ralriren.RalriRenAndroid.data.remote.request.okta.SAMLBridgeAuthRedirectRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface SAMLBridgeAuthRedirectService {
    @POST("samlbridge_authredirect")
    suspend fun samlBridgeAuthRedirect(@Body samlBridgeAuthRedirectRequest: SAMLBridgeAuthRedirectRequest): SAMLBridgeResponse
}
