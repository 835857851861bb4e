/*
 * Covers the search and POI screens of LLLocusMapsFragment on the demo airport. Each test opens
 * the venue with showDemoAirport, then acts on real views: typing in the search field, tapping a
 * found row, asking for directions and choosing an origin from the dialog. After each action
 * awaitState pumps the main looper until the store's in-progress flags clear and the views show
 * the result. The last test checks that the route summary has one row per segment and that tapping
 * a step moves the map to that step's level and marks the row.
 */
package com.dorvomex.sdk

import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llprivate.getWayPointForNavSegmentAtIndex
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLSearchAndPOIViewTest : DorvoMexTestBase() {

    /**
     * Set by showDemoAirport; view() reads it, so each test calls that first.
     */
    private lateinit var mapsFragment: LLLocusMapsFragment

    /**
     * Waits for the venue, the search view and a non-empty hint, so every test starts on a ready
     * search sheet.
     */
    private fun showDemoAirport(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        mapsFragment = LLLocusMapsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, mapsFragment).commitNow()
        llViewModel = ViewModelProvider(mapsFragment)[LLViewModel::class.java]
        val venueListEntry = runBlocking { LLVenueDatabase().getVenueList() }.getValue("demo-airport")
        activity.lifecycleScope.launch { mapsFragment.showVenue("demo-airport", venueListEntry.assetVersion, venueListEntry.files) }
        // The search sheet shows its hint once the venue has loaded.
        awaitState { it.selectedLevel != null && it.isShowSearchViewInProgress.value == false && (view(R.id.llSearchHintTextView) as TextView).text.isNotEmpty() }
        // The activity is returned so tests can launch further fragment calls on its
        // lifecycleScope.
        return activity
    }

    // The rows the list shows, bound as the list binds them.
    private fun rows(list: RecyclerView): List<View> {
        // Fails at once if the list has no adapter yet.
        val adapter = list.adapter!!
        // Creates and binds a fresh holder for every position rather than reading laid-out
        // children, so rows off screen count too: two items give two views.
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /**
     * Looks only under the fragment's root; the !! fails the test when the id is absent.
     */
    private fun view(id: Int): View = mapsFragment.requireView().findViewById<View>(id)!!

    @Test
    fun typingInTheSearchFieldListsTheMatchingPlaces() {
        showDemoAirport()
        // The hint joins "Search" with the venue name.
        assertEquals("Search Demo Airport", (view(R.id.llSearchHintTextView) as TextView).text.toString())

        (view(R.id.llSearchEditText) as EditText).setText("gate")
        val list = view(R.id.llSuggestedLocationsRecyclerView) as RecyclerView
        // Waits until the store holds the typed query, the results step has finished and the list
        // has rows.
        awaitState { it.proximitySearchQuery?.query == "gate" && it.isShowSearchResultsInProgress.value == false && list.adapter!!.itemCount > 0 }

        assertEquals(View.VISIBLE, view(R.id.llSearchRecyclerViewsLayout).visibility)
        val names = rows(list)
            .map { it.findViewById<TextView>(R.id.llPOISearchResultPOINameTextView)!!.text.toString() }
        // Sorted, since only the set of names is checked.
        assertEquals(listOf("Gate A1", "Gate A2"), names.sorted())
    }

    @Test
    fun tappingAFoundPlaceShowsItsDetails() {
        val activity = showDemoAirport()
        activity.lifecycleScope.launch { mapsFragment.showSearchResults("gate") }
        val list = view(R.id.llSuggestedLocationsRecyclerView) as RecyclerView
        // Waits for the results to finish and the list to have rows before binding them.
        awaitState { it.isShowSearchResultsInProgress.value == false && list.adapter!!.itemCount > 0 }

        rows(list)
            .single { it.findViewById<TextView>(R.id.llPOISearchResultPOINameTextView)!!.text.toString() == "Gate A2" }
            .performClick()
        // The tap selects Gate A2 and the POI view must be showing and filled in before its labels
        // are read.
        awaitState { it.selectedPOI?.id == "poi-gate-a2" && it.isPOIViewDisplayed && it.isPopulatePOIViewInProgress.value == false }

        // The POI view is the first child of its container.
        assertEquals(View.VISIBLE, view(R.id.llPOIViewFragmentContainer).let { (it as android.view.ViewGroup).getChildAt(0) }.visibility)
        assertEquals("Gate A2", (view(R.id.llPOITitleTextView) as TextView).text.toString())
        assertEquals("Terminal", (view(R.id.llPOIBuildingTextView) as TextView).text.toString())
        // The location line for a place on the near side of security.
        assertEquals("Before security", (view(R.id.llPOILocationTextView) as TextView).text.toString())
        assertEquals(View.VISIBLE, view(R.id.llPOIGetDirectionsButton).visibility)
    }

    @Test
    fun directionsFromAPlacesViewListTheRoutesStepsAndTappingOneShowsItsLevel() {
        val activity = showDemoAirport()
        activity.lifecycleScope.launch { mapsFragment.showSearchResults("gate") }
        val found = view(R.id.llSuggestedLocationsRecyclerView) as RecyclerView
        awaitState { it.isShowSearchResultsInProgress.value == false && found.adapter!!.itemCount > 0 }
        rows(found).single { it.findViewById<TextView>(R.id.llPOISearchResultPOINameTextView)!!.text.toString() == "Gate A2" }.performClick()
        awaitState { it.isPOIViewDisplayed && it.isPopulatePOIViewInProgress.value == false }
        // The directions button replaces the POI view with the navigation input, destination
        // filled in.
        view(R.id.llPOIGetDirectionsButton).performClick()
        awaitState { it.isNavigationInputDisplayed && it.isShowNavigationInputFromPOIViewInProgress.value == false }
        assertEquals("Gate A2", (view(R.id.llNavigationInputDestinationTextView) as TextView).text.toString())

        // No current location here: the origin is picked from the venue's places
        view(R.id.llNavigationInputOriginTextView).performClick()
        // The origin picker is the newest alert dialog; its items are the venue's place names.
        val origins = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val checkIn = (0 until origins.listView.count).single { origins.listView.getItemAtPosition(it) == "Check-in Hall" }
        // Clicks by position alone: no item view, id 0.
        origins.listView.performItemClick(null, checkIn, 0)
        val list = view(R.id.llNavigationDirectionsSummaryRecyclerView) as RecyclerView
        // Waits until the summary is populated and the list has laid out at least one row.
        val state = awaitState { it.isPopulateNavigationDirectionsSummaryInProgress.value == false && list.childCount > 0 }

        assertEquals(View.VISIBLE, list.visibility)
        val steps = (0 until list.childCount).map { list.getChildAt(it) }
        // One row per navigation segment of the current accessibility type.
        assertEquals(state.navSegmentsByNavAccessibilityType.getValue(state.navAccessibilityType).size, steps.size)
        assertEquals("Gate A2", steps.last().findViewById<TextView>(R.id.llRouteDestinationTextView)!!.text.toString())
        // The last segment's waypoint gives the gate's level, which must differ from the shown
        // level so the tap below has a level to change.
        val gateLevel = state.getWayPointForNavSegmentAtIndex(steps.size - 1)!!.level
        assertNotEquals(gateLevel, state.selectedLevel)

        steps.last().performClick()
        // Waits for the map to reach the gate's level and for the list's pending layout to finish,
        // so the children read next are the rebound rows.
        awaitState { it.selectedLevel == gateLevel && !list.isLayoutRequested }
        // The list is bound again with the tapped step marked
        val marked = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.llNavigationSelectedRowBackground)!!.visibility == View.VISIBLE }
        // Only the tapped last step is marked.
        assertEquals(listOf("Gate A2"), marked.map { it.findViewById<TextView>(R.id.llRouteDestinationTextView)!!.text.toString() })
    }
}
