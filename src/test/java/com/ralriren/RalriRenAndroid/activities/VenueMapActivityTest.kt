package com.ralriren.RalriRenAndroid.activities

import android.content.Intent
import android.view.View
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.torreria.android.api.PIMapsAccessor
import com.torreria.commonapi.PICommonVenueID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import torreria.VenueServer
import java.io.File

/** The older venue map, on the torreria SDK through the app's accessor, against the venue stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VenueMapActivityTest {

    @Test
    fun theVenueMapShowsTheLoadedVenuesZonesAndStepsThroughThem() {
        val venues = VenueServer(File("stubs/torreria/data"))
        System.setProperty("ralriren.venues", venues.start(0))
        System.setProperty("ralriren.venues.key", "test-key")
        // A new process: the accessor another test class made in this sandbox is gone.
        PIMapsAccessor::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val env = TripsTestBackend()
        val app = env.app as JBApplication
        try {
            // The config, which names the older feeds (as the start-up's sync stores them), then what the destination
            // guide does before it opens the map: the venue loaded through the app's accessor.
            env.loadOlderConfig()
            var loaded = false
            PIMapsAccessor.SimpleVenueLoader(JBApplication.getPIInstance(app), PICommonVenueID.createWithVenueUUID(VENUE))
                .loadOrUpdate(object : PIMapsAccessor.DefaultDataLoaderCallback() {
                    override fun dataUpdated() { loaded = true }
                    override fun dataUpdateFailed(why: PIMapsAccessor.FailureReason, error: Throwable?, stale: Boolean) = throw AssertionError("$why $error")
                })
            env.await { loaded }

            val intent = Intent(app, VenueMapActivity::class.java).putExtra(VenueMapActivity.INTENT_KEY_VENUE_UUID, VENUE)
            val map = Robolectric.buildActivity(VenueMapActivity::class.java, intent).setup().get()
            assertEquals("Arrivals", map.actionBar!!.title)
            val next = map.findViewById<View>(R.id.btn_next)!!
            next.performClick()
            assertEquals("Departures", map.actionBar!!.title)
            assertFalse(next.isEnabled)
        } finally {
            System.clearProperty("ralriren.venues")
            System.clearProperty("ralriren.venues.key")
            env.stop()
            venues.stop()
        }
    }

    private companion object {
        const val VENUE = "a1b2c3d4e5f60718293a4b5c6d7e8f90"
    }
}
