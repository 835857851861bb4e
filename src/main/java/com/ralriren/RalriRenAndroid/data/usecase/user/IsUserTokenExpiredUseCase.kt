/*
 * Decides whether the stored Okta token counts as expired, treating it as expired two minutes
 * before its stored lifetime actually runs out.
 */
package com.ralriren.RalriRenAndroid.data.usecase.user

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.utilities.Clock
import java.util.concurrent.TimeUnit

class IsUserTokenExpiredUseCase(
    private val jbPreferences: JBPreferences,
    private val clock: Clock,
) {

    fun invoke(): Boolean {

        val currentTime = clock.now()

        // For example, a token saved at 0 with expiresIn 3600 s reads as expired from 3,480,000
        // ms, since 3,480,000 + 120,000 ≥ 3,600,000.
        return (currentTime + (TWO_MINUTES_MILLIS) -
                jbPreferences.oktaOauthTokenUpdatedAtValue) >= TimeUnit.SECONDS.toMillis(
            jbPreferences.oktaOauthTokenExpiresInValue
        )
    }

    companion object {
        private const val TWO_MINUTES_MILLIS = (2 * 60 * 1000).toLong()
    }
}
