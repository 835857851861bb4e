package com.ralriren.RalriRenAndroid.data.local.preferences

import android.content.Context
import com.ralriren.android.data.local.preferences.BasePreferences

/** The booking preferences (written from its caller): the booking flow last chosen, empty for none. */
class MybPreferences(context: Context) : BasePreferences(context) {

    override fun getPreferencesName(): String = "MYB_PREFERENCES"

    val bookingFlow: String
        get() = getString(BOOKING_FLOW, "") ?: ""

    private companion object {
        const val BOOKING_FLOW = "BOOKING_FLOW"
    }
}
