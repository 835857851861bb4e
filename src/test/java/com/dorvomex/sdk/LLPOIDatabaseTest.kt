/*
 * Checks POI search and details for the demo airport through callbacks, plus two helpers: keyword
 * autocomplete and link repair. Search cases cover matching inside and across term lists, hidden
 * POIs, and sorting by distance with a cap on results.
 */
package com.dorvomex.sdk

import android.app.Application
import com.dorvomex.sdk.llpublic.LLLatLng
import com.dorvomex.sdk.llpublic.LLOnGetPOIDetailsCallback
import com.dorvomex.sdk.llpublic.LLOnGetSearchResultsCallback
import com.dorvomex.sdk.llpublic.LLPOI
import com.dorvomex.sdk.llpublic.LLPOIDatabase
import com.dorvomex.sdk.llprivate.autocomplete
import com.dorvomex.sdk.llprivate.repairInvalidURL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLPOIDatabaseTest : DorvoMexTestBase() {

    /**
     * Outer lists are alternatives and inner lists hold the terms; position, ordinal and
     * maxResults default to null. The !! fails unless the callback came before the call returned.
     */
    private fun searchIDs(queries: List<List<String>>, latLng: LLLatLng? = null, ordinal: Int? = null, maxResults: Int? = null): List<String> {
        var found: List<LLPOI>? = null
        LLPOIDatabase().getSearchResults("demo-airport", queries, latLng, ordinal, maxResults, Locale.US, object : LLOnGetSearchResultsCallback {
            override fun successCallback(pois: List<LLPOI>) { found = pois }
            override fun failureCallback(throwable: Throwable) { throw throwable }
        })
        return found!!.map { it.id }
    }

    @Test
    fun searchAndDetailsOfPOIs() {
        // One term, one POI.
        assertEquals(listOf("poi-coffee"), searchIDs(listOf(listOf("Coffee"))))
        var details: LLPOI? = null
        LLPOIDatabase().getPOIDetails("demo-airport", "poi-coffee", object : LLOnGetPOIDetailsCallback {
            override fun successCallback(poi: LLPOI) { details = poi }
            override fun failureCallback(throwable: Throwable) { throw throwable }
        })
        assertEquals("Kona Coffee", details!!.name)
        // Details carry the POI's name and its level.
        assertEquals("Departures", details!!.level.name)
    }

    @Test
    fun searchRules() {
        // Every term of an inner list must match; inner lists are joined without repeats
        assertEquals(listOf("poi-gate-a2"), searchIDs(listOf(listOf("gate", "a2"))))
        // Results keep first-appearance order: ["a2"] finds poi-gate-a2, ["coffee"] adds
        // poi-coffee, and ["gate","a2"] adds nothing new.
        assertEquals(listOf("poi-gate-a2", "poi-coffee"), searchIDs(listOf(listOf("a2"), listOf("coffee"), listOf("gate", "a2"))))
        // A POI that is not user-searchable is not found by the user's words
        assertEquals(emptyList<String>(), searchIDs(listOf(listOf("crew"))))
        // Near a position, nearest first, cut to maxResults
        assertEquals(listOf("poi-gate-a2"), searchIDs(listOf(listOf("gate")), LLLatLng(21.0034, -156.9968), 1, 1))
        // Autocomplete: an exact keyword stands alone unless expanding is asked for
        val keywords = listOf("gate", "gates", "gatehouse", "coffee")
        // "Gate" equals the keyword gate ignoring case under Locale.US, so gate alone is returned.
        assertEquals(listOf("gate"), autocomplete(keywords, "Gate", false, Locale.US))
        // With expanding on, every keyword starting with gate comes back, in list order.
        assertEquals(listOf("gate", "gates", "gatehouse"), autocomplete(keywords, "gate", true, Locale.US))
        // "co" is no exact keyword, so the keywords it begins are returned: only coffee.
        assertEquals(listOf("coffee"), autocomplete(keywords, "co", false, Locale.US))
    }

    @Test
    fun poiLinkKeepsItsQueryAndFragment() {
        assertEquals("https://example.com/menu?table=4&lang=en%20us#top", repairInvalidURL("example.com/menu?table=4&lang=en us#top"))
    }
}
