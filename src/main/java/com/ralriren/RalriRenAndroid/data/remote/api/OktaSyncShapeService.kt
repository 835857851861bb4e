/*
 * Sends a suspend POST of an authentication request. The Response wrapper lets the caller inspect
 * the status and error body instead of getting an exception on a non-2xx status.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.okta.OktaAuthNResponse
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaAuthNRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OktaSyncShapeService {
    @POST("okta_authn")
    suspend fun authN(@Body oktaAuthNRequest: OktaAuthNRequest): Response<OktaAuthNResponse>
}
