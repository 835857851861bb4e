/*
 * Refreshes the Okta access token synchronously, using the stored refresh token. On success, the
 * new access token, refresh token, update time and lifetime are written to JBPreferences, and the
 * access token is returned. On failure, null is returned and the token values stay as they were.
 * The okta_token TTL entry is expired either way.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta

import android.content.Context
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.remote.api.OktaSyncService
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.Clock
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import timber.log.Timber

class OktaOAuth2RefreshTokenSyncUseCase(
        private val jbPreferences: JBPreferences,
        private val oktaSyncService: OktaSyncService,
        private val clock: Clock,
        private val ttlPreferences: TtlPreferences,
        private val appContext: Context) {
    companion object {
        private const val OKTA_SCOPE = "offline_access"
    }

    /**
     * Returns null when either stored value is empty, and also when anything in the refresh
     * throws.
     */
    operator fun invoke(): String? {
        var result: String? = null
        // Without both stored values, no request is made and nothing is expired.
        if (jbPreferences.oktaOauthToken.isNotEmpty() && jbPreferences.oktaOauthTokenRefreshValue.isNotEmpty()) {
            try {
                // The TTL entry is expired before the request, so it stays expired even if the
                // refresh then fails.
                ttlPreferences.expire("okta_token")
                with(oktaSyncService) {
                    val response = oAuth2RefreshSync(
                            grantType = "refresh_token",
                            clientId = AppUtils.getOktaOauthClientId(RalriRenConfig.getTargetEnvironment(appContext)),
                            redirectUri = "com.ralriren-okta:/callback",
                            scope = OKTA_SCOPE,
                            refreshToken = jbPreferences.oktaOauthTokenRefreshValue)

                    with(jbPreferences) {
                        // Missing response fields are stored as empty strings and a 0 lifetime
                        // rather than null. A response without a refresh token therefore makes
                        // later calls fail the empty check and return null.
                        oktaOauthTokenValue = response.accessToken ?: ""
                        oktaOauthTokenRefreshValue = response.refreshToken ?: ""
                        oktaOauthTokenUpdatedAtValue = clock.now()
                        oktaOauthTokenExpiresInValue = response.expiresIn ?: 0L
                    }

                    // The raw accessToken can still be null here, even though an empty string was
                    // stored for it.
                    result = response.accessToken
                }
            } catch (t: Throwable) {
                // The error is logged and swallowed, and result stays null.
                Timber.e(t, "Error refreshing okta token")
            }
        }

        return result
    }
}
