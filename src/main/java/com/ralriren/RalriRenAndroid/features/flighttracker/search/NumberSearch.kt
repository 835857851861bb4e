package com.ralriren.RalriRenAndroid.features.flighttracker.search

import android.content.Context

/** The last search by flight number, kept on the device so the page opens with it again. */
class NumberSearch(context: Context) {

    /** [day] is a `DateFormatUtils.DayOption` name. */
    data class NumberQuery(val flightNumber: String?, val day: String?)

    private val preferences = context.getSharedPreferences("flight_tracker_number_search", Context.MODE_PRIVATE)

    fun load(): NumberQuery? =
        preferences.getString(DAY, null)?.let { NumberQuery(preferences.getString(NUMBER, null), it) }

    fun save(query: NumberQuery) = preferences.edit().putString(NUMBER, query.flightNumber).putString(DAY, query.day).apply()

    private companion object {
        const val NUMBER = "flightNumber"
        const val DAY = "day"
    }
}
