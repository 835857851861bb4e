/*
 * Opens MapsActivity, waits for its venue list to fill, and checks two things. The title is
 * "Airport Maps", and the list has exactly one entry. Tapping that entry must start
 * LocusMapActivity with the venue's id and name as extras.
 */
package com.ralriren.RalriRenAndroid.features.traveltools

import android.os.Looper
import android.widget.LinearLayout
import com.dorvomex.sdk.DorvoMexTestBase
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.MapsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class MapsActivityTest : DorvoMexTestBase() {

    @Test
    fun listsTheVenuesAndOpensTheMapOfTheOneTapped() {
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.airport_maps_list)!!
        // The list fills asynchronously, so the loop idles the main looper every 20 ms and fails
        // with "timed out" after 30 seconds without entries.
        val deadline = System.currentTimeMillis() + 30_000
        while (list.childCount == 0) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Airport Maps", activity.supportActionBar!!.title)
        assertEquals(1, list.childCount)

        list.getChildAt(0).performClick()

        // Robolectric records the intents the activity starts, so the tap can be checked without
        // another activity running.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LocusMapActivity::class.java.name, started.component!!.className)
        // The id is passed through in upper case; the map screen is the one that loads it as
        // lower-case.
        assertEquals("DEMO-AIRPORT", started.getStringExtra("venueId"))
        assertEquals("Demo Airport", started.getStringExtra("venueName"))
    }
}
