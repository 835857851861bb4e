package com.ralriren.RalriRenAndroid.features.booking.search

import android.content.Context

/**
 * The flight search's fields kept from one search to the next (the traveler counts), cleared when
 * the member signs out with their trips.
 */
class SavedSearchFields(context: Context) {
    private val preferences = context.getSharedPreferences("saved_search_fields", Context.MODE_PRIVATE)

    var adultCount: Int
        get() = preferences.getInt(ADULTS, 1)
        set(value) = preferences.edit().putInt(ADULTS, value).apply()

    var childCount: Int
        get() = preferences.getInt(CHILDREN, 0)
        set(value) = preferences.edit().putInt(CHILDREN, value).apply()

    var infantCount: Int
        get() = preferences.getInt(INFANTS, 0)
        set(value) = preferences.edit().putInt(INFANTS, value).apply()

    fun clear() = preferences.edit().clear().apply()

    companion object {
        private const val ADULTS = "adults"
        private const val CHILDREN = "children"
        private const val INFANTS = "infants"
    }
}
