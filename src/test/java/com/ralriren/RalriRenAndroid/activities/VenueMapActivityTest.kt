package com.ralriren.RalriRenAndroid.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.ConfigDataController
import com.ralriren.RalriRenAndroid.data.events.ConfigEvents
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.squareup.picasso.Picasso
import de.greenrobot.event.EventBus
import com.torreria.android.api.PIMapsAccessor
import com.torreria.commonapi.PICommonVenueID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        val backend = BackendStandIn.start(0)
        System.setProperty("ralriren.backend", backend.baseUrl())
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // A new process: the accessor another test class made in this sandbox is gone.
        PIMapsAccessor::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as JBApplication
        AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
        try {
            // The config, which names the older feeds (as the start-up's sync stores them), then what the destination
            // guide does before it opens the map: the venue loaded through the app's accessor.
            var configs = 0
            ConfigDataController(app).loadConfig { configs++ }
            await { configs == 1 }
            ConfigDataController(app).loadConfig { configs++ }
            await { configs == 3 }
            EventBus.getDefault().removeStickyEvent(ConfigEvents.NewConfig::class.java)
            var loaded = false
            PIMapsAccessor.SimpleVenueLoader(JBApplication.getPIInstance(app), PICommonVenueID.createWithVenueUUID(VENUE))
                .loadOrUpdate(object : PIMapsAccessor.DefaultDataLoaderCallback() {
                    override fun dataUpdated() { loaded = true }
                    override fun dataUpdateFailed(why: PIMapsAccessor.FailureReason, error: Throwable?, stale: Boolean) = throw AssertionError("$why $error")
                })
            await { loaded }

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
            System.clearProperty("ralriren.backend")
            AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
            backend.stop()
            venues.stop()
        }
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private companion object {
        const val VENUE = "a1b2c3d4e5f60718293a4b5c6d7e8f90"
    }
}
