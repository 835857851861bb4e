/*
 * Gets a client-credentials OAuth token from AzureOAuthService and caches it in JBPreferences.
 * Unlike the Clm5 use case, forceNewToken defaults to false, so a plain invoke() reuses a cached
 * token while it is present and unexpired. getToken sends a form map whose client id and secret
 * come from EnvironmentConstants for the current environment, and it blocks on execute. Errors are
 * logged and produce an empty string.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.oauth

import android.content.Context

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.remote.api.AzureOAuthService
import com.ralriren.RalriRenAndroid.data.remote.model.oauth.OAuthTokenResponse
import com.ralriren.RalriRenAndroid.utilities.EnvironmentConstants
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

import java.util.Date
import java.util.concurrent.TimeUnit

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

class UpdateAzureOAuthTokenUseCase(
    private val appContext: Context,
    private val azureOAuthService: AzureOAuthService,
    private val jbPreferences: JBPreferences
) {
    private fun getToken(): Response<OAuthTokenResponse> {
        val env = RalriRenConfig.getEnvironment(appContext)

        return azureOAuthService.getOAuthToken(
            mapOf(
                "client_id" to EnvironmentConstants.getAzureOAuthClientId(env),
                "client_secret" to EnvironmentConstants.getAzureOAuthClientSecret(env),
                "resource" to "YOUR_AZURE_RESOURCE_ID",
                "grant_type" to "client_credentials"
            )
        ).execute()
    }

    operator fun invoke(forceNewToken: Boolean = false): String {
        val currentEpochSeconds = TimeUnit.MILLISECONDS.toSeconds(Date().time)
        // The current time in seconds is compared with the stored expiration as it stands, with no
        // unit conversion.
        if (jbPreferences.azureOauthToken.isNotEmpty() && currentEpochSeconds < jbPreferences.azureOauthTokenExpiration && !forceNewToken) {
            return jbPreferences.azureOauthToken
        }

        return try {
            val tokenResponse = getToken()
            if (tokenResponse.isSuccessful && tokenResponse.body() != null) {
                jbPreferences.azureOauthTokenValue = tokenResponse.body()?.accessToken.orEmpty()
                // expireTime is stored exactly as the response gives it, with no current time
                // added. A missing value stores 0, which fails the next cache check.
                jbPreferences.azureOauthTokenExpiration = tokenResponse.body()?.expireTime ?: 0L
            } else {
                throw HttpException(tokenResponse)
            }
            jbPreferences.azureOauthToken
        } catch (t: Throwable) {
            // Any Throwable lands here, including network errors and the HttpException above, and
            // the caller receives "".
            Timber.e(t, "Could not obtain OAuth token")
            ""
        }
    }
}
