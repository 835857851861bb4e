/*
 * Writes a token set into JBPreferences and stamps it with the clock's current time, which is
 * stored beside expiresIn.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.okta

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.utilities.Clock

class SaveOktaOAuth2TokenUseCase(private val jbPreferences: JBPreferences, private val clock: Clock) {
    operator fun invoke(token: String, refreshToken: String, expiresIn: Long) {
        jbPreferences.oktaOauthTokenValue = token
        jbPreferences.oktaOauthTokenRefreshValue = refreshToken
        jbPreferences.oktaOauthTokenUpdatedAtValue = clock.now()
        jbPreferences.oktaOauthTokenExpiresInValue = expiresIn
    }
}
