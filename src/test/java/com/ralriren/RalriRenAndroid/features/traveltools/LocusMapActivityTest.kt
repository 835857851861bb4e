package com.ralriren.RalriRenAndroid.features.traveltools

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dorvomex.sdk.DorvoMexTestBase
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class LocusMapActivityTest : DorvoMexTestBase() {

    @Test
    fun opensTheVenueItIsStartedFor() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LocusMapActivity::class.java)
            .putExtra("venueId", "DEMO-AIRPORT").putExtra("venueName", "Demo")
        val activity = Robolectric.buildActivity(LocusMapActivity::class.java, intent).setup().get()
        val mapsFragment = activity.supportFragmentManager.findFragmentById(R.id.llLocusMapsFragment) as LLLocusMapsFragment
        llViewModel = ViewModelProvider(mapsFragment)[LLViewModel::class.java]

        val hint = activity.findViewById<TextView>(R.id.llSearchHintTextView)!!
        val state = awaitState { it.selectedLevel != null && it.isShowSearchViewInProgress.value == false && hint.text.isNotEmpty() }

        assertEquals("demo-airport", state.venue!!.id)
        assertEquals("Demo", activity.supportActionBar!!.title)
        assertEquals("Search Demo Airport", hint.text.toString())
    }
}
