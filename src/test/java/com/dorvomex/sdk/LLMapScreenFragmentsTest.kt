/*
 * Builds the levels selector and about dialog fragments as children of a bare host fragment and
 * drives them through the host's LLViewModel. After initializing the store and dispatching
 * InitializeStart for the demo airport, it opens the selector and checks that its one building row
 * and level rows match the loaded venue in order. A proximity search for "about:" must then show
 * the about dialog with the map version.
 */
package com.dorvomex.sdk

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvomex.sdk.llprivate.AboutDialogFragment
import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llprivate.LevelsSelectorFragment
import com.dorvomex.sdk.llprivate.ProximitySearchQuery
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLMapScreenFragmentsTest : DorvoMexTestBase() {

    // Stands where the map screen fragment holds the store and its child fragments.
    class MapScreenHost : Fragment() {
        /**
         * A plain FrameLayout given a generated id, which is unique among view ids, so the child
         * fragments can be added into it by container id.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext()).apply { id = View.generateViewId() }
    }

    @Test
    fun levelsSelectorShowsTheVenuesLevelsAndAboutQueryShowsTheAboutDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = MapScreenHost()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        llViewModel = ViewModelProvider(host)[LLViewModel::class.java]
        // awaitState dereferences llState.value with !!, so the state is initialized before any
        // action or wait.
        llViewModel.initLLViewModelState()
        val levelsSelector = LevelsSelectorFragment()
        val about = AboutDialogFragment()
        // commitNow creates both children's views at once, before their observers are started
        // below.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, levelsSelector).add(host.requireView().id, about).commitNow()
        // The test starts each child's UI observers itself after its view exists.
        levelsSelector.initUIObservers()
        about.initUIObservers()

        val venueListEntry = runBlocking { LLVenueDatabase().getVenueList() }.getValue("demo-airport")
        llViewModel.dispatchAction(LLAction.InitializeStart("demo-airport", venueListEntry.assetVersion, venueListEntry.files))
        // Waits for the new-version hide flag to be raised (true) and the selector's
        // initialization to finish.
        var state = awaitState { it.isHideNewVenueVersionAvailableInProgress.value == true && it.isLevelsSelectorInitializeInProgress.value == false }

        llViewModel.dispatchAction(LLAction.ShowLevelsSelectorStart)
        state = awaitState { it.isShowLevelsSelectorInProgress.value == false }
        assertEquals(View.VISIBLE, levelsSelector.requireView().visibility)
        val listView = levelsSelector.requireView().findViewById<ExpandableListView>(R.id.llLevelSelectorListView)!!
        val adapter = listView.expandableListAdapter
        // A null convertView makes the adapter inflate a fresh row; group 0 is the venue's only
        // building.
        val buildingRow = adapter.getGroupView(0, true, null, listView)
        assertEquals("Terminal", buildingRow.findViewById<TextView>(R.id.llBuildingName)!!.text.toString())
        // One fresh row per level of group 0, and their titles must equal the level names of the
        // venue's single building, in the same order.
        val levelTitles = (0 until adapter.getChildrenCount(0)).map { adapter.getChildView(0, it, false, null, listView).findViewById<TextView>(R.id.llLevelTitleTextView)!!.text.toString() }
        assertEquals(state.venue!!.buildings.single().levels.map { it.name }, levelTitles)

        // The query "about:" is what opens the about dialog; the venue center and Locale.US go
        // with it.
        llViewModel.dispatchAction(LLAction.ProximitySearchStart(ProximitySearchQuery("about:", null, state.venue!!.venueCenter, 0, false, Locale.US, "typing", true, false)))
        awaitState { it.isShowAboutDialogInProgress.value == false && about.requireView().visibility == View.VISIBLE }
        // The dialog's local version line for the demo venue.
        assertEquals("Map version: 1.0.0", about.requireView().findViewById<TextView>(R.id.llAboutLocalVersionNumberTextView)!!.text.toString())
    }
}
