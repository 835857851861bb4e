/*
 * Fetches the profile for a token: it records a timestamp under the "true_blue_profile" key, then
 * wraps the token in a request and suspends on the API call.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.trueblue

import com.ralriren.RalriRenAndroid.data.remote.api.TrueBlueProfileApi
import com.ralriren.RalriRenAndroid.data.remote.model.login.TrueBlueProfileResponse
import com.ralriren.RalriRenAndroid.data.remote.request.TrueBlueProfileRequest
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences

class TrueBlueProfileApiClient(private val trueBlueProfileApi: TrueBlueProfileApi, private val ttlPreferences: TtlPreferences) {

    suspend fun submitTrueBlueProfileRequest(token: String): TrueBlueProfileResponse {
        // The timestamp is refreshed before the call, so it is updated even when the request
        // throws.
        ttlPreferences.updateTimestamp("true_blue_profile")
        val trueBlueProfileRequest = TrueBlueProfileRequest(token)
        return trueBlueProfileApi.trueBlueProfile(trueBlueProfileRequest)
    }
}
