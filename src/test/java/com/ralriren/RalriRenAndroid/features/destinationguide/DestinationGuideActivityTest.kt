package com.ralriren.RalriRenAndroid.features.destinationguide

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.BackendStandIn
import com.dorvomex.sdk.DorvoMexTestBase
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.squareup.picasso.Picasso
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class DestinationGuideActivityTest : DorvoMexTestBase() {

    private fun awaitText(activity: DestinationGuideActivity, id: Int, text: String) {
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.findViewById<TextView>(id)?.text?.toString() != text) {
            assertTrue("timed out waiting for \"$text\"", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun theGuideShowsTheAirportTabFromTheBackendAndTheWeatherTabForTheCity() {
        val backend = BackendStandIn.start(0)
        val app = RuntimeEnvironment.getApplication() as FeaturesTestApp
        System.setProperty("ralriren.backend", backend.baseUrl())
        AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
        // The app's Picasso, which JBApplication sets (an earlier test's may be set in this sandbox).
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Picasso.setSingletonInstance(Picasso.Builder(app).build())
        try {
            val database = app.component.database.get()
            Thread {
                database.airportDao().insertAirports(listOf(Airport("BOS", city = "Boston", cityDisplayName = "Boston",
                    currentVarianceMinutes = -300, timezone = "America/New_York")))
            }.apply { start() }.join()
            val intent = Intent(app, DestinationGuideActivity::class.java)
                .putExtra("com.ralriren.RalriRenAndroid.airportCode", "BOS")
                .putExtra("com.ralriren.RalriRenAndroid.cityName", "Boston")
            val activity = Robolectric.buildActivity(DestinationGuideActivity::class.java, intent).setup().get()

            // The airport tab: the backend's guide to BOS, once the venue list has loaded too.
            awaitText(activity, R.id.airport_name, "Boston Logan International")
            assertEquals("Guide to Boston", activity.requireViewById<TextView>(R.id.city_title).text.toString())
            assertEquals("C", activity.requireViewById<TextView>(R.id.terminal_detail).text.toString())
            assertEquals("Domestic: 2 hours\nInternational: 3 hours", activity.requireViewById<TextView>(R.id.arrival_time).text.toString())

            // The weather tab: the city; no forecast is kept (no Weather table in the schema).
            activity.requireViewById<ViewPager>(R.id.view_pager).currentItem = 1
            awaitText(activity, R.id.current_weather_city, "Boston")
            assertEquals("No daily forecast", activity.requireViewById<ViewPager>(R.id.daily_weather).contentDescription)
        } finally {
            System.clearProperty("ralriren.backend")
            AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
            backend.stop()
        }
    }
}
