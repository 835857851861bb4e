/*
 * Runs the destination guide under Robolectric against the test backend rule. One test seeds an
 * airport row, opens the guide for it and reads the airport and weather tabs once the backend's
 * data has reached the views. The other gives a weather view two days directly. The awaitText
 * helper is what lets the first test wait: it moves the main looper and real time forward together
 * until a view shows the expected text.
 */
package com.ralriren.RalriRenAndroid.features.destinationguide

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dorvomex.sdk.DorvoMexTestBase
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.WeatherDaily
import com.ralriren.RalriRenAndroid.features.FeaturesTestApp
import com.ralriren.databinding.features.destinationguide.view.DestinationWeatherView
import com.ralriren.databinding.features.destinationguide.viewmodel.DestinationWeatherViewModel
import com.squareup.picasso.Picasso
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FeaturesTestApp::class)
class DestinationGuideActivityTest : DorvoMexTestBase() {

    private fun awaitText(activity: DestinationGuideActivity, id: Int, text: String) {
        // Gives up after 30 seconds of wall-clock time. Each pass runs 20 ms of main-looper tasks
        // and sleeps 20 ms, so work on other threads can land. A view that is not there yet counts
        // as not matching.
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.findViewById<TextView>(id)?.text?.toString() != text) {
            assertTrue("timed out waiting for \"$text\"", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun theGuideShowsTheAirportTabFromTheBackendAndTheWeatherTabForTheCity() {
        val app = env.app as FeaturesTestApp
        // The app's Picasso, which JBApplication sets.
        Picasso.setSingletonInstance(Picasso.Builder(app).build())
        val database = app.component.database.get()
        // Written on a separate thread and joined, since Room refuses queries on the main thread
        // unless the database allows them.
        Thread {
            database.airportDao().insertAirports(listOf(Airport("BOS", city = "Boston", cityDisplayName = "Boston",
                currentVarianceMinutes = -300, timezone = "America/New_York")))
        }.apply { start() }.join()
        // The airport code in the extras matches the row seeded above.
        val intent = Intent(app, DestinationGuideActivity::class.java)
            .putExtra("com.ralriren.RalriRenAndroid.airportCode", "BOS")
            .putExtra("com.ralriren.RalriRenAndroid.cityName", "Boston")
        val activity = Robolectric.buildActivity(DestinationGuideActivity::class.java, intent).setup().get()

        // The airport tab: the backend's guide to BOS, once the venue list has loaded too.
        awaitText(activity, R.id.airport_name, "Boston Logan International")
        assertEquals("Guide to Boston", activity.requireViewById<TextView>(R.id.city_title).text.toString())
        assertEquals("C", activity.requireViewById<TextView>(R.id.terminal_detail).text.toString())
        // The arrival advice is one text, with a line break between the domestic line and the
        // international line.
        assertEquals("Domestic: 2 hours\nInternational: 3 hours", activity.requireViewById<TextView>(R.id.arrival_time).text.toString())

        // The weather tab: the city, its temperature and the backend's two days, read back from the kept weather.
        activity.requireViewById<ViewPager>(R.id.view_pager).currentItem = 1
        awaitText(activity, R.id.current_weather_temp, "28°F")
        assertEquals("Boston", activity.requireViewById<TextView>(R.id.current_weather_city).text.toString())
        // The daily pager exposes its days through its content description, and the assertion
        // passes that text as its message, so a failure shows what was actually there.
        val daily = activity.requireViewById<ViewPager>(R.id.daily_weather).contentDescription.toString()
        assertTrue(daily, daily.contains(" Snow High 31 Low 19F ") && daily.contains(" Sunny High 35 Low 22F "))
    }

    @Test
    fun twoDaysOfForecastStillFillADailyPage() {
        val view = DestinationWeatherView(env.app, null)
        // The dates are epoch milliseconds one day apart: 86,400,000 ms is 24 × 60 × 60 × 1000.
        val days = listOf(WeatherDaily(airportCodeFk = "BOS", date = 0L, dayLow = 19, dayHigh = 31, icon = "Snow"),
            WeatherDaily(airportCodeFk = "BOS", date = 86_400_000L, dayLow = 22, dayHigh = 35, icon = "Sunny"))
        // The state is set directly on the view, with no activity or backend involved, so only the
        // view's own paging is tested.
        view.setData(DestinationWeatherViewModel.WeatherState(Airport("BOS", cityDisplayName = "Boston", currentVarianceMinutes = -300),
            null, days, null, false))
        // The two days and a placeholder make one page of three.
        assertEquals(1, view.requireViewById<ViewPager>(R.id.daily_weather).adapter!!.count)
    }
}
