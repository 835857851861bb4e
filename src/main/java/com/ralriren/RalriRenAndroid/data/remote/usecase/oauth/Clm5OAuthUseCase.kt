/*
 * Gets a client-credentials OAuth token from Clm5OAuthService and caches it with an expiry in
 * JBPreferences. invoke returns the cached token only when it is present, unexpired and not
 * forced. Otherwise getToken builds the headers from EnvironmentConstants for the current
 * environment and sends a form body. The call runs with Retrofit's synchronous execute, so the
 * calling thread blocks until the response arrives. On success the token and expiry are saved; any
 * failure is logged and yields an empty string.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.oauth

import android.content.Context

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.remote.api.Clm5OAuthService
import com.ralriren.RalriRenAndroid.data.remote.model.oauth.Clm5OAuthResponse
import com.ralriren.RalriRenAndroid.utilities.EnvironmentConstants
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

import java.util.Date
import java.util.concurrent.TimeUnit

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

class Clm5OAuthUseCase(
    private val appContext: Context,
    private val clm5OAuthService: Clm5OAuthService,
    private val jbPreferences: JBPreferences
) {

    companion object {
        /**
         * Header names and form field names used by getToken.
         */
        private const val API_KEY = "apikey"
        private const val AUTHORIZATION = "authorization"
        private const val CONTENT_TYPE = "Content-Type"
        private const val GRANT_TYPE = "grant_type"
        private const val SCOPE = "scope"
    }

    private fun getToken(): Response<Clm5OAuthResponse> {
        val env = RalriRenConfig.getEnvironment(appContext)

        return clm5OAuthService.getClm5OAuth(
            headers = mapOf(
                API_KEY to EnvironmentConstants.getClm5OAuthApiKey(env),
                AUTHORIZATION to EnvironmentConstants.getClm5OAuthKey(env),
                CONTENT_TYPE to "application/x-www-form-urlencoded"
            ),
            body = mapOf(
                GRANT_TYPE to "client_credentials",
                SCOPE to "any"
            )
        ).execute()
    }

    /**
     *  Returns the stored token unless it is missing, expired or a new one is forced;
     *  returns an empty string when no token could be obtained.
     */
    operator fun invoke(forceNewToken: Boolean = true): String {
        val currentEpochSeconds = TimeUnit.MILLISECONDS.toSeconds(Date().time)
        // The default forceNewToken is true, so a plain invoke() skips this cache. The expiration
        // is stored in milliseconds and converted here, so 90_000 ms becomes 90 s before the
        // comparison.
        if (jbPreferences.clm5OauthToken.isNotEmpty() && currentEpochSeconds < TimeUnit.MILLISECONDS.toSeconds(jbPreferences.clm5OauthTokenExpiration) && !forceNewToken) {
            return jbPreferences.clm5OauthToken
        }

        return try {
            val tokenResponse = getToken()
            if (tokenResponse.isSuccessful && tokenResponse.body() != null) {
                jbPreferences.clm5OauthTokenValue = tokenResponse.body()?.accessToken.orEmpty()
                // The expiry is the current time plus expireTime. A missing expireTime gives 0, so
                // the expiry equals now and the next cache check fails.
                jbPreferences.clm5OauthTokenExpiration = Date().time + (tokenResponse.body()?.expireTime ?: 0L)
            } else {
                // A non-2xx response or a null body becomes an HttpException, caught below and
                // turned into "".
                throw HttpException(tokenResponse)
            }
            // The returned value is read from jbPreferences.clm5OauthToken, not taken from the
            // response directly.
            jbPreferences.clm5OauthToken
        } catch (t: Throwable) {
            Timber.e(t, "Could not obtain clm5 OAuth token")
            ""
        }
    }
}
