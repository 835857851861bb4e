/*
 * Holds the inputs for one proximity search: the query text or suggestions, the point and floor
 * ordinal to search around, the locale, and flags for matching and display.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

import java.util.Locale

/**
 * In the secondary constructor, location and ordinal fall back to the center values separately, so
 * a current location without a level keeps the given centerOrdinal.
 */
data class ProximitySearchQuery(val query: String?,
                                val searchSuggestions: List<SearchSuggestion>?,
                                val centerLatLng: LatLng,
                                val centerOrdinal: Int,
                                val doExpandQueriesDespiteExactMatch: Boolean,
                                val locale: Locale,
                                val searchMethod: String?,
                                val isUserInitiated: Boolean,
                                val hideSearchSuggestions: Boolean) {
    // The current location, when known, overrides the given center and ordinal
    constructor(query: String?,
                searchSuggestions: List<SearchSuggestion>?,
                centerLatLng: LatLng,
                centerOrdinal: Int,
                currentLocation: CurrentLocation?,
                doExpandQueriesDespiteExactMatch: Boolean,
                locale: Locale,
                searchMethod: String?,
                isUserInitiated: Boolean,
                hideSearchSuggestions: Boolean): this(query, searchSuggestions, currentLocation?.latLng ?: centerLatLng, currentLocation?.level?.ordinal ?: centerOrdinal, doExpandQueriesDespiteExactMatch, locale, searchMethod, isUserInitiated, hideSearchSuggestions)

    /**
     * Throws NullPointerException when query is null, so call it only where a text query is known
     * to be set.
     */
    fun requireQuery(): String {
        return query!!
    }
}
