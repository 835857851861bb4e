package com.ralriren.RalriRenAndroid.features.flighttracker.search

import android.content.Context

/** The last search by route (airport codes), kept on the device so the page opens with it again. */
class RouteSearch(context: Context) {

    /** [day] is a `DateFormatUtils.DayOption` name. */
    data class RouteQuery(val origin: String?, val destination: String?, val day: String?)

    private val preferences = context.getSharedPreferences("flight_tracker_route_search", Context.MODE_PRIVATE)

    fun load(): RouteQuery? = preferences.getString(DAY, null)?.let {
        RouteQuery(preferences.getString(ORIGIN, null), preferences.getString(DESTINATION, null), it)
    }

    fun save(query: RouteQuery) = preferences.edit().putString(ORIGIN, query.origin)
        .putString(DESTINATION, query.destination).putString(DAY, query.day).apply()

    private companion object {
        const val ORIGIN = "origin"
        const val DESTINATION = "destination"
        const val DAY = "day"
    }
}
