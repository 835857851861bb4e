/*
 * Drives the view model's store through venue initialisation, proximity search, POI selection,
 * level change and directions. After each asynchronous action, awaitState waits until a predicate
 * on the state holds, and the test asserts on the state it returns. Each step feeds on the one
 * before: the initialised venue centres the search, POIs looked up by ID become the selection,
 * origin and destination, and the venue's ground level is selected. A second test parses a
 * behaviour name under a Turkish default locale.
 */
package com.dorvomex.sdk

import android.app.Application
import com.dorvomex.sdk.llprivate.CustomActionBehavior
import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llprivate.NavAccessibilityType
import com.dorvomex.sdk.llprivate.NavEdgeType
import com.dorvomex.sdk.llprivate.ProximitySearchQuery
import com.dorvomex.sdk.llprivate.SearchResultPOI
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLViewModelTest : DorvoMexTestBase() {

    @Test
    fun storeReducesVenueLoadSearchSelectLevelChangeAndDirectionsIntoState() {
        llViewModel = LLViewModel(RuntimeEnvironment.getApplication())
        // Initialises the state before any action is dispatched.
        llViewModel.initLLViewModelState()
        val venueListEntry = runBlocking { LLVenueDatabase().getVenueList() }.getValue("demo-airport")

        // The asset version and file list come from the venue list entry, so the list is fetched
        // first.
        llViewModel.dispatchAction(LLAction.InitializeStart("demo-airport", venueListEntry.assetVersion, venueListEntry.files))
        var state = awaitState { it.isHideNewVenueVersionAvailableInProgress.value == true }
        assertEquals("Demo Airport", state.venue!!.name)
        assertEquals(listOf("Gates", "Coffee", "Restrooms"), state.customActions.map { it.name })

        llViewModel.dispatchAction(LLAction.ProximitySearchStart(ProximitySearchQuery("gate", null, state.venue!!.venueCenter, 1, false, Locale.US, "typing", true, false)))
        state = awaitState { it.suggestedLocations != null }
        // Sorted so the assertion doesn't depend on the order in which suggestions come back.
        assertEquals(listOf("Gate A1", "Gate A2"), state.suggestedLocations!!.map { it.poi.name }.sorted())

        val gateA2 = state.poisByID!!.getValue("poi-gate-a2")
        llViewModel.dispatchAction(LLAction.PopulatePOIViewStart(gateA2, "searchResultList", true))
        // Read straight after dispatch without waiting, so selection and recent search are
        // expected to be applied during dispatchAction, with the selected POI becoming the first
        // recent search.
        assertEquals(gateA2, llViewModel.llState.value!!.selectedPOI)
        assertEquals(SearchResultPOI(gateA2), llViewModel.llState.value!!.recentSearches.first())

        // single throws unless the venue has exactly one building, and that building has exactly
        // one level with ordinal 0.
        val groundLevel = state.venue!!.buildings.single().levels.single { it.ordinal == 0 }
        llViewModel.dispatchAction(LLAction.ChangeLevelStart(groundLevel))
        state = awaitState { it.mapboxFeatureCollectionForLevel.containsKey(groundLevel) }
        assertEquals(groundLevel, state.selectedLevel)

        // Origin and destination are both set before the calculation is dispatched.
        llViewModel.dispatchAction(LLAction.SetOriginStart(state.poisByID!!.getValue("poi-checkin")))
        llViewModel.dispatchAction(LLAction.SetDestinationStart(gateA2))
        llViewModel.dispatchAction(LLAction.CalculateNavPathForDirectionsSummaryStart)
        state = awaitState { it.isDirectionsSummaryDisplayed }
        // The venue's default lane (general, 10 minutes) is selected: check-in, general lane, stairs, gate
        assertEquals(17.0, state.navPathsByNavAccessibilityType.getValue(NavAccessibilityType.Direct).transitTime(), 1e-9)
        // The direct path must include a security checkpoint segment and a stairs segment that
        // climbs one level, and its last segment must end at Gate A2.
        val segments = state.navSegmentsByNavAccessibilityType.getValue(NavAccessibilityType.Direct)
        assertTrue(segments.any { it.navSegmentType == NavEdgeType.SecurityCheckpoint })
        assertTrue(segments.any { it.navSegmentType == NavEdgeType.Stairs && it.levelDifference == 1 })
        assertEquals("Gate A2", segments.last().destination)
    }

    @Test
    fun customActionBehaviorParsesOnATurkishDevice() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr", "TR"))
        try {
            assertEquals(CustomActionBehavior.POI, CustomActionBehavior.parse("POI"))
        } finally {
            // Restoring the locale in finally keeps the Turkish default from leaking into other
            // tests in the same JVM.
            Locale.setDefault(locale)
        }
    }
}
