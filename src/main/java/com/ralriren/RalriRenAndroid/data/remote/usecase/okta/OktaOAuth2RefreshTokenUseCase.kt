/*
 * Refreshes the stored OAuth2 access token with the saved refresh token, saves whatever comes back
 * through SaveOktaOAuth2TokenUseCase and returns the new access token. The request runs on
 * Dispatchers.IO. Any failure in the request or in saving is logged and returned as null rather
 * than thrown.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta

import android.content.Context
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.remote.api.OktaService
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class OktaOAuth2RefreshTokenUseCase(
    private val jbPreferences: JBPreferences,
    private val saveOktaOAuth2Token: SaveOktaOAuth2TokenUseCase,
    private val oktaService: OktaService,
    private val ttlPreferences: TtlPreferences,
    private val appContext: Context,
) {

    companion object {
        private const val OKTA_SCOPE = "offline_access"
    }
    suspend operator fun invoke(): String? {
        val response = try {
            // Both stored values must be non-empty; otherwise no request is made, response stays
            // null, and the save below writes empty strings and a zero expiry.
            if (jbPreferences.oktaOauthToken.isEmpty() || jbPreferences.oktaOauthTokenRefreshValue.isEmpty()) {
                null
            } else {
                // The TTL for okta_token is set before the request, so it is set even when the
                // request then fails.
                ttlPreferences.setTtlFor("okta_token")
                withContext(Dispatchers.IO) {
                    oktaService.oAuth2Refresh(
                        grantType = "refresh_token",
                        clientId = AppUtils.getOktaOauthClientId(RalriRenConfig.getTargetEnvironment(appContext)),
                        redirectUri = "com.example-okta:/callback",
                        scope = OKTA_SCOPE,
                        refreshToken = jbPreferences.oktaOauthTokenRefreshValue,

                    )
                }
            }
        } catch (t: Throwable) {
            Timber.e(t, "Error refreshing okta token")
            // Returning here skips the save, so a failed request leaves the stored tokens
            // unchanged.
            return null
        }

        return try {
            saveOktaOAuth2Token(
                token = response?.accessToken ?: "",
                refreshToken = response?.refreshToken ?: "",
                expiresIn = response?.expiresIn ?: 0
            )
            response?.accessToken
        } catch (t: Throwable) {
            Timber.e(t, "Error refreshing okta token")
            null
        }
    }
}
