package com.ralriren.RalriRenAndroid.features.booking.search

import android.content.Context
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import java.util.Date

/**
 * The flight search's fields kept from one search to the next (trip type, airports, dates,
 * travelers, promo code and fare), cleared when the member signs out with their trips; a search
 * made is kept among the Room recent searches.
 */
class SavedSearchFields(context: Context, private val recentSearchDao: RecentSearchDao) {
    private val preferences = context.getSharedPreferences("saved_search_fields", Context.MODE_PRIVATE)

    var roundTrip: Boolean
        get() = preferences.getBoolean(ROUND_TRIP, true)
        set(value) = preferences.edit().putBoolean(ROUND_TRIP, value).apply()

    var originCode: String?
        get() = preferences.getString(ORIGIN, null)
        set(value) = preferences.edit().putString(ORIGIN, value).apply()

    var destinationCode: String?
        get() = preferences.getString(DESTINATION, null)
        set(value) = preferences.edit().putString(DESTINATION, value).apply()

    /** The departure date in milliseconds, 0 for none. */
    var departDate: Long?
        get() = preferences.getLong(DEPART, 0L)
        set(value) = preferences.edit().putLong(DEPART, value ?: 0L).apply()

    /** The return date in milliseconds, 0 for none. */
    var returnDate: Long?
        get() = preferences.getLong(RETURN, 0L)
        set(value) = preferences.edit().putLong(RETURN, value ?: 0L).apply()

    var adults: Int
        get() = preferences.getInt(ADULTS, 1)
        set(value) = preferences.edit().putInt(ADULTS, value).apply()

    var children: Int
        get() = preferences.getInt(CHILDREN, 0)
        set(value) = preferences.edit().putInt(CHILDREN, value).apply()

    var infants: Int
        get() = preferences.getInt(INFANTS, 0)
        set(value) = preferences.edit().putInt(INFANTS, value).apply()

    var promoCode: String?
        get() = preferences.getString(PROMO_CODE, null)
        set(value) = preferences.edit().putString(PROMO_CODE, value).apply()

    var promoCodeTimestamp: Long
        get() = preferences.getLong(PROMO_CODE_TIME, 0L)
        set(value) = preferences.edit().putLong(PROMO_CODE_TIME, value).apply()

    /**
     * Keeps the fare type; for a search ([isSearch]) the kept fields also become the newest recent
     * search (an equal older one is dropped). Called off the main thread.
     */
    fun updateFareType(fareType: FareType, isSearch: Boolean) {
        preferences.edit().putString(FARE_TYPE, fareType.name).apply()
        val origin = originCode ?: return
        val destination = destinationCode ?: return
        if (!isSearch) return
        val search = RecentSearch(null, roundTrip, origin, destination, departDate?.takeIf { it != 0L }?.let { Date(it) },
            returnDate?.takeIf { it != 0L && roundTrip }?.let { Date(it) }, adults, children, infants, fareType, Date(), promoCode,
            promoCode?.let { Date(promoCodeTimestamp) })
        recentSearchDao.recentSearchesOrderByTimeSearched().filter { it == search }.forEach { recentSearchDao.deleteRecentSearchById(it.uid) }
        recentSearchDao.createRecentSearch(search)
    }

    /** The recent searches, newest first. Called off the main thread. */
    fun getRecentSearches(): List<RecentSearch> = recentSearchDao.recentSearchesOrderByTimeSearched()

    fun clear() = preferences.edit().clear().apply()

    companion object {
        private const val ROUND_TRIP = "round_trip"
        private const val ORIGIN = "origin"
        private const val DESTINATION = "destination"
        private const val DEPART = "depart"
        private const val RETURN = "return"
        private const val ADULTS = "adults"
        private const val CHILDREN = "children"
        private const val INFANTS = "infants"
        private const val PROMO_CODE = "promo_code"
        private const val PROMO_CODE_TIME = "promo_code_time"
        private const val FARE_TYPE = "fare_type"
    }
}
