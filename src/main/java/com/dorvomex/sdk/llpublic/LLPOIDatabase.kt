package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.POI
import com.dorvomex.sdk.llprivate.buildIndices
import com.dorvomex.sdk.llprivate.distanceInMeters
import com.dorvomex.sdk.llprivate.getPOIsForLatestAssets
import com.dorvomex.sdk.llprivate.listOfPOIsToListOfLLPOIs
import com.dorvomex.sdk.llprivate.llLatLngToMapboxLatLng
import com.dorvomex.sdk.llprivate.search
import com.dorvomex.sdk.llprivate.venueIDToLowerCase
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * POI details and search over a venue's latest assets; like LLVenueDatabase, each call blocks the
 * calling thread and answers through its callback.
 */
class LLPOIDatabase {

    private fun loadPOIs(venueID: String): List<POI> = runBlocking {
        getPOIsForLatestAssets(venueIDToLowerCase(venueID))
    }

    fun getAllPOIs(venueID: String, callback: LLOnGetPOIListCallback) {
        try {
            callback.successCallback(listOfPOIsToListOfLLPOIs(loadPOIs(venueID)))
        } catch (throwable: Throwable) {
            callback.failureCallback(throwable)
        }
    }

    fun getPOIDetails(venueID: String, poiID: String, callback: LLOnGetPOIDetailsCallback) {
        try {
            val poi = loadPOIs(venueID).firstOrNull { it.id == poiID }
                ?: throw IllegalArgumentException("No POI |$poiID| in venue |$venueID|")
            callback.successCallback(LLPOI(poi))
        } catch (throwable: Throwable) {
            callback.failureCallback(throwable)
        }
    }

    /**
     * Each inner list of queries holds terms that a POI must all match. With a position the
     * results on its level come first, nearest first; maxResults cuts the list.
     */
    fun getSearchResults(
        venueID: String,
        queries: List<List<String>>,
        latLng: LLLatLng?,
        ordinal: Int?,
        maxResults: Int?,
        locale: Locale,
        callback: LLOnGetSearchResultsCallback
    ) {
        try {
            val searchIndices = buildIndices(loadPOIs(venueID), locale)
            var pois = search(searchIndices.keywordIndex, queries, locale).map { it.poi }
            llLatLngToMapboxLatLng(latLng)?.let { center ->
                pois = pois.sortedWith(compareBy<POI> { if (ordinal == null || it.level.ordinal == ordinal) 0 else 1 }.thenBy { distanceInMeters(it.latLng, center) })
            }
            if (maxResults != null) {
                pois = pois.take(maxResults)
            }
            callback.successCallback(listOfPOIsToListOfLLPOIs(pois))
        } catch (throwable: Throwable) {
            callback.failureCallback(throwable)
        }
    }
}
