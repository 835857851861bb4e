/*
 * Starts LocusMapActivity with a venue id and name. It waits on the maps SDK's view model state
 * through DorvoMexTestBase's awaitState. It checks the loaded venue, the toolbar title and the
 * search hint. It then shows a point of interest and taps its phone number to check that a dial
 * intent is started. The view model must be given to the base class before any wait, because
 * awaitState reads llViewModel.
 */
package com.ralriren.RalriRenAndroid.features.traveltools

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvomex.sdk.DorvoMexTestBase
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment
import com.dorvomex.sdk.llpublic.LLOnFailureListener
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class LocusMapActivityTest : DorvoMexTestBase() {

    @Test
    fun opensTheVenueItIsStartedForAndDialsAPlacesPhone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LocusMapActivity::class.java)
            .putExtra("venueId", "DEMO-AIRPORT").putExtra("venueName", "Demo")
        val activity = Robolectric.buildActivity(LocusMapActivity::class.java, intent).setup().get()
        val mapsFragment = activity.supportFragmentManager.findFragmentById(R.id.llLocusMapsFragment) as LLLocusMapsFragment
        // Takes the view model scoped to the maps fragment and hands it to the base class, which
        // polls its state.
        llViewModel = ViewModelProvider(mapsFragment)[LLViewModel::class.java]

        val hint = activity.findViewById<TextView>(R.id.llSearchHintTextView)!!
        // Waits until a level is selected, the search view has finished, and the hint has text,
        // since all three fill in asynchronously.
        val state = awaitState { it.selectedLevel != null && it.isShowSearchViewInProgress.value == false && hint.text.isNotEmpty() }

        // The venue is started as DEMO-AIRPORT and loads under the lower-case id.
        assertEquals("demo-airport", state.venue!!.id)
        // The title comes from the venueName extra, while the hint uses the venue's own longer
        // name.
        assertEquals("Demo", activity.supportActionBar!!.title)
        assertEquals("Search Demo Airport", hint.text.toString())

        // A tap on a shown place's phone number dials it through the app's listener.
        LLDependencyInjector.singleton.onFailureListener = LLOnFailureListener { failures += it }
        // showPOI is launched in the activity's lifecycle scope, so it runs as a coroutine tied to
        // the activity.
        activity.lifecycleScope.launch { mapsFragment.showPOI("poi-coffee") }
        awaitState { it.selectedPOI?.id == "poi-coffee" && it.isPopulatePOIViewInProgress.value == false }
        activity.findViewById<TextView>(com.dorvomex.sdk.R.id.llPOIPhone)!!.performClick()
        // The test waits for the tap handling to finish before it reads the started activity.
        awaitState { it.isTapExternalActionPhoneInProgress.value == false }
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number comes from the coffee place's data and is dialed unchanged.
        assertEquals("+1 808 555 0100", dial.dataString)
    }
}
