package com.ralriren.android.data.local.preferences

import android.content.Context

class AirportPreferences(context: Context) : BasePreferences(context) {

    companion object {
        private const val PREFERENCES_NAME = "AIRPORT_PREFERENCES"
        /**
         * Changing this key leaves any value stored under the old key unreadable.
         */
        private const val AIRPORT_COUNTRY_PREFERENCE = "AIRPORT_COUNTRY_PREFERENCE"
    }

    override fun getPreferencesName(): String {
        return PREFERENCES_NAME
    }

    /**
     * Country code of the closest airport, stored in preferences.
     * Returns an empty string when none is stored.
     */
    var closestAirportCountry: String
        get() = getString(AIRPORT_COUNTRY_PREFERENCE, "") ?: ""
        set(countryCode) = putString(AIRPORT_COUNTRY_PREFERENCE, countryCode)

}
