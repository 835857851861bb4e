/*
 * Drives LLLocusMapsFragment over the demo airport in one sequence: show the venue, search, show a
 * POI, open and pop the levels selector and the POI view, move the camera, then show a POI with
 * live queue data. Each public call is launched on the activity's lifecycleScope, and awaitState
 * pumps the main looper until the store's flags say the step is done. The back stack is checked
 * after each push and pop.
 */
package com.dorvomex.sdk

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llpublic.LLLatLng
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLLocusMapsFragmentTest : DorvoMexTestBase() {

    @Test
    fun showsVenueThenSearchResultsAndPOIAndPopsBackStack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mapsFragment = LLLocusMapsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mapsFragment).commitNow()
        // awaitState reads llViewModel, so it is set to the fragment-scoped store before the first
        // wait.
        llViewModel = ViewModelProvider(mapsFragment)[LLViewModel::class.java]
        // The venue list entry supplies the asset version and files that showVenue takes.
        val venueListEntry = runBlocking { LLVenueDatabase().getVenueList() }.getValue("demo-airport")

        // Launched, not awaited, so the test goes straight on to pumping the looper in awaitState.
        activity.lifecycleScope.launch { mapsFragment.showVenue("demo-airport", venueListEntry.assetVersion, venueListEntry.files) }
        // Done once a level is selected and both map renders are finished; the venue opens on
        // level L0.
        var state = awaitState { it.selectedLevel != null && it.isRenderBaseMapInProgress.value == false && it.isRenderCurrentOrdinalInProgress.value == false }
        assertEquals("L0", state.selectedLevel!!.id)
        assertFalse(mapsFragment.hasBackStackItems())

        activity.lifecycleScope.launch { mapsFragment.showSearchResults("gate") }
        state = awaitState { !it.suggestedLocations.isNullOrEmpty() && it.isShowSearchResultsInProgress.value == false }
        // Sorted, since only the set of names is checked, not the order of suggestions.
        assertEquals(listOf("Gate A1", "Gate A2"), state.suggestedLocations!!.map { it.poi.name }.sorted())

        activity.lifecycleScope.launch { mapsFragment.showPOI("poi-gate-a2") }
        // Showing Gate A2 moves the map to its level, L1, and highlights only that POI.
        state = awaitState { it.selectedPOI?.id == "poi-gate-a2" && it.isPanAndZoomInProgress.value == false && it.isHighlightPOIsInProgress.value == false }
        assertEquals(listOf(state.selectedPOI), state.highlightedPOIs)
        assertEquals("L1", state.selectedLevel!!.id)

        // Opening the levels selector pushes a back stack entry over the POI view's.
        llViewModel.dispatchAction(LLAction.ShowLevelsSelectorStart)
        awaitState { it.isShowLevelsSelectorInProgress.value == false }
        // The selector's view is the first child of its container.
        val levelsSelectorView = mapsFragment.requireView().findViewById<View>(R.id.llLevelsSelectorFragmentContainer)!!.let { (it as android.view.ViewGroup).getChildAt(0) }
        assertEquals(View.VISIBLE, levelsSelectorView.visibility)
        assertTrue(mapsFragment.hasBackStackItems())
        // Pops go last in, first out: this one hides the selector, the next hides the POI view,
        // and then the stack is empty.
        mapsFragment.popBackStack()
        awaitState { it.isHideLevelsSelectorInProgress.value == false }
        assertEquals(View.GONE, levelsSelectorView.visibility)
        // The POI view shown for the POI is next.
        assertTrue(mapsFragment.hasBackStackItems())
        mapsFragment.popBackStack()
        awaitState { !it.isPOIViewDisplayed && it.isHidePOIViewInProgress.value == false }
        assertFalse(mapsFragment.hasBackStackItems())

        // Pans to this position on level L0; the camera target must match it to within 1e-9.
        activity.lifecycleScope.launch { mapsFragment.changeMapParams(LLLatLng(21.0034, -156.9968), "L0", null) }
        state = awaitState { it.selectedLevel!!.id == "L0" && it.isPanInProgress.value == false }
        assertEquals(21.0034, llViewModel.cameraPosition.target.latitude, 1e-9)

        // While the screen shows, the store polls the venue's dynamic POIs every 15 seconds: the
        // PreCheck lane's view shows its live wait time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        // getValue fails if the venue has no poi-sec-pre, and the wait ends once that POI carries
        // queue data from the poll.
        awaitState { it.poisByID!!.getValue("poi-sec-pre").hasDynamicDataQueue() }
        activity.lifecycleScope.launch { mapsFragment.showPOI("poi-sec-pre") }
        awaitState { it.selectedPOI?.id == "poi-sec-pre" && it.isPopulatePOIViewInProgress.value == false }
        // Read after the POI view has finished populating, so the label shows the polled wait
        // time.
        assertEquals("4 min wait", mapsFragment.requireView().findViewById<TextView>(R.id.llPOISecurityWaitTimeTextView)!!.text.toString())
    }
}
