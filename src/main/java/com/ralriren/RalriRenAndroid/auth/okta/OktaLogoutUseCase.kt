/*
 * Signs out of Okta. It first revokes the stored refresh token with the Okta service, using the
 * client id for the app's target environment. It then clears the stored OAuth tokens. The local
 * clear happens whether the revoke succeeded, failed or was skipped.
 */
package com.ralriren.RalriRenAndroid.auth.okta

import android.content.Context
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.remote.api.OktaService
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import timber.log.Timber

/** Ends the Okta sign-in: revokes the refresh token with Okta, then forgets the stored tokens. */
class OktaLogoutUseCase(
    private val jbPreferences: JBPreferences,
    private val oktaService: OktaService,
    private val appContext: Context
) {
    suspend fun logout() {
        val refreshToken = jbPreferences.oktaOauthTokenRefreshValue
        // With no stored refresh token there is nothing to revoke, so only the local clear runs.
        if (!refreshToken.isNullOrEmpty()) {
            try {
                oktaService.oAuth2Revoke(refreshToken, OktaService.OKTA_REVOKE_TOKEN_TYPE_HINT,
                    AppUtils.getOktaOauthClientId(RalriRenConfig.getTargetEnvironment(appContext)))
            } catch (e: Exception) {
                // A failed revoke is only logged, so sign-out still finishes on the device.
                Timber.w(e, "Failed to revoke the Okta token")
            }
        }
        jbPreferences.clearOAuthTokens()
    }
}
