package com.ralriren.android.injection.modules.networking.oauth

import com.ralriren.RalriRenAndroid.data.remote.usecase.oauth.UpdateAzureOAuthTokenUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

class AzureOAuthAuthenticator(
    private val updateAzureOAuthTokenUseCase: UpdateAzureOAuthTokenUseCase
) : Authenticator {

    companion object {}

    override fun authenticate(route: Route?, response: Response): Request? {
        // The lock serializes concurrent 401s on this authenticator so only one token refresh runs
        // at a time.
        return synchronized(this) {
            val responseCount = response.countPriorResponses()
            Timber.d("[DEBUG] Azure $responseCount")
            // A count of 1 means this is the first 401, so one retry with a fresh token is
            // allowed; a second 401 returns null and OkHttp gives up.
            if (responseCount <= 1) {
                response.request.attachToken()
            } else {
                null
            }
        }
    }

    // Fetches a fresh token synchronously and rebuilds the request with it as the Authorization header.
    private fun Request.attachToken(): Request {
        // Blocks the OkHttp thread until the use case returns; the true argument is passed on each
        // retry.
        val newAuthToken = runBlocking { updateAzureOAuthTokenUseCase(true) }
        val builder = newBuilder()
            .header("Authorization", newAuthToken)
        // The request keeps the headers its client's interceptors gave it (newBuilder copies them).
        return builder.build()
    }

    private fun Response.countPriorResponses(): Int {
        // Starts at 1 to count this response itself, so a response with no prior response counts
        // as 1.
        var result = 1
        var res = priorResponse
        while (res != null) {
            result++
            res = res.priorResponse
        }
        return result
    }
}
