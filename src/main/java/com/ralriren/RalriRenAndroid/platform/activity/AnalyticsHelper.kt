/*
 * Turns flight tracker actions into named analytics events and passes each one through
 * AnalyticsManager.trackEvent with the screen name. Watch list and notification events carry the
 * leg's flight number and its origin and destination airports.
 */
package com.ralriren.RalriRenAndroid.platform.activity

import android.content.Context
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager

/** The flight tracker's analytics events (written from their callers), logged through [AnalyticsManager]. */
class AnalyticsHelper(private val analyticsManager: AnalyticsManager) {

    fun trackScreenRefresh(context: Context, screenName: String?, eventName: String, attributes: Map<String, String>?) =
        analyticsManager.trackEvent(context, screenName, eventName, attributes)

    fun trackWatchListAdd(context: Context, screenName: String?, leg: FlightTrackerLeg) =
        analyticsManager.trackEvent(context, screenName, "watch_list_add", legAttributes(leg))

    fun trackNotificationSignup(context: Context, screenName: String?, leg: FlightTrackerLeg) =
        analyticsManager.trackEvent(context, screenName, "notification_signup", legAttributes(leg))

    /**
     * Null leg fields become empty strings, so the map never holds a null value; a leg with flight
     * 123 and no origin yields flight=123, from="" and to=its destination.
     */
    private fun legAttributes(leg: FlightTrackerLeg) = mapOf("flight" to (leg.flightNo ?: ""),
        "from" to (leg.originAirport ?: ""), "to" to (leg.destinationAirport ?: ""))
}
