/*
 * Implements the auth repository on top of stored preferences and the X-Auth interceptor. getTgt
 * returns the stored Okta OAuth token value, while logout clears the interceptor's token and
 * throttle state.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.injection.modules.networking.XAuthInterceptor

class IAmRepositoryImpl(
    private val xAuthInterceptor: XAuthInterceptor,
    private val throttleHelper: TtlPreferences,
    private val jbPreferences: JBPreferences
) : IAmRepository, CoroutineRepository {
    companion object {
        private const val TAG = "IAmRepository"
    }

    override fun getTgt(): String {
        return jbPreferences.getOktaOauthTokenValue()
    }

    override fun logout() {
        xAuthInterceptor.authToken = null

        // These three key strings must match the ones used when the itinerary and travel-mode
        // calls are throttled, or that state is left in place.
        throttleHelper.reset("itinerary_by_record_locator")
        throttleHelper.reset("itinerary_by_loyalty")
        throttleHelper.reset("travel_modes")
    }
}
