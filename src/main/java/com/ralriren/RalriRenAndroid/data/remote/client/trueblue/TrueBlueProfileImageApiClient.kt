/*
 * Fetches the profile image for a token by wrapping it in a request object and suspending on the
 * image API; unlike the profile client, it records no timestamp.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.trueblue

import com.ralriren.RalriRenAndroid.data.remote.api.TrueBlueProfileImageApi
import com.ralriren.RalriRenAndroid.data.remote.model.login.TrueBlueProfileImageResponse
import com.ralriren.RalriRenAndroid.data.remote.request.TrueBlueProfileImageRequest

class TrueBlueProfileImageApiClient(private val trueBlueProfileImageApi: TrueBlueProfileImageApi) {

    suspend fun submitTrueBlueProfileImageRequest(token: String): TrueBlueProfileImageResponse {
        val profileImageRequest = TrueBlueProfileImageRequest(token)
        // Exceptions from the API call reach the caller unchanged.
        return trueBlueProfileImageApi.trueBlueProfileImage(profileImageRequest)
    }
}
