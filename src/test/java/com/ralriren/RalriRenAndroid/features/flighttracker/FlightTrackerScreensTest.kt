/*
 * Drives the flight tracker screens under Robolectric with JBApplication and the test backend
 * rule: search by route and by number, the results list, a leg's detail, the watch list,
 * notification sign-up, the status shortcut and the error screen. Each screen is built directly,
 * the intent it starts is taken from its Robolectric shadow, and the next screen is built from
 * that intent. Backend answers arrive off the main thread, so the tests wait through env.await.
 * The helpers pick the day flight 1017 flies and lay out the results list until it has rows.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetWatchedFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerActivity
import com.ralriren.RalriRenAndroid.features.bottom_navigation.BottomNavigationBar
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorActivity
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FlightTrackerScreensTest {
    @get:Rule
    val env = TripsTestBackend()

    /** The stand-in's flight 1017 leaves eight hours from now: today, or tomorrow (the day picker's third item). */
    private fun pickFlight1017sDay(search: Activity, dayPicker: Int) {
        // Compares the date eight hours ahead with today's date. At 17:00 that is 01:00 the next
        // day, so the picker's third item is chosen. At 10:00 it is 18:00 the same day, so the
        // picker is left as the screen set it.
        if (LocalDateTime.now().plusHours(8).toLocalDate() != LocalDate.now()) {
            search.requireViewById<TextView>(dayPicker).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        }
    }

    /** The results screen the search opened, once its list has rows. */
    private fun openResults(search: Activity): Pair<Activity, RecyclerView> {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns from the shadow's list, so the elvis
        // keeps the first intent found instead of losing it on a later pass.
        env.await { next = next ?: shadowOf(search).nextStartedActivity; next != null }
        assertEquals(FlightTrackerSearchResultsActivity::class.java.name, next!!.component!!.className)
        val results = Robolectric.buildActivity(FlightTrackerSearchResultsActivity::class.java, next).setup().get()
        val list = results.requireViewById<RecyclerView>(R.id.flight_tracker_search_results_list)
        // Measures the list and lays it out by hand at 700 by 1200 pixels on every pass, so rows
        // bound after the data arrives become child views. childCount counts only the rows that
        // have been laid out.
        env.await {
            list.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 700, 1200)
            list.childCount > 0
        }
        return results to list
    }

    /**
     * Returns null when there is no view with that id, so an assertion compares against null
     * instead of throwing.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)?.text?.toString()

    @Test
    @Config(application = JBApplication::class)
    fun aRouteSearchOnTheAirportsPickedOpensItsResults() {
        val search = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java).setup().get()
        // Waits until the route search button exists before using the form.
        env.await { search.findViewById<View>(R.id.flight_tracker_route_search) != null }
        search.requireViewById<TextView>(R.id.flight_tracker_route_origin).performClick()
        // Taken from the for-result list so that its intent can be answered. The check below reads
        // the same launch from the plain started list.
        val picker = shadowOf(search).nextStartedActivityForResult
        assertEquals(AirportPickerActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
        // A single result carries both ends of the route, JFK first and then BOS, with the back
        // flag false.
        shadowOf(search).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("was_back_clicked", false)
            .putExtra("first_screen_airport", Airport("JFK", city = "JFK")).putExtra("second_screen_airport", Airport("BOS", city = "BOS")))
        pickFlight1017sDay(search, R.id.flight_tracker_route_day)
        search.requireViewById<View>(R.id.flight_tracker_route_search).performClick()
        val list = openResults(search).second
        // The route's flights of that day: 1017 (1015 flies another day).
        assertEquals(listOf("Flight 1017 JFK "), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString().take(16) })
    }

    @Test
    @Config(application = JBApplication::class)
    fun theFlightStatusShortcutMarksMoreStartingNothingAndBackLeavesIt() {
        // The shortcut_name extra is what marks this launch as the flight status shortcut.
        val shortcut = Intent(env.app, FlightTrackerSearchActivity::class.java).putExtra("shortcut_name", "android.shortcut.flightstatus")
        val search = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java, shortcut).setup().get()
        // Runs two seconds of main-looper time, so posted and delayed work on the new screen is
        // done before the bar is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val bar = search.requireViewById<BottomNavigationBar>(R.id.navigation_bar)
        assertEquals(R.id.action_more, bar.selectedItemId)
        // Selecting More for the shortcut must not start a screen by itself.
        assertNull(shadowOf(search).nextStartedActivity)
        // The mark takes none of the next taps: Home opens home.
        bar.requireViewById<View>(R.id.action_home).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
        // Back on this screen finishes it rather than opening another.
        search.onBackPressed()
        assertTrue(search.isFinishing)
    }

    @Test
    @Config(application = JBApplication::class)
    fun aSearchsLoadingGoesWhenItEndsThoughAnotherSearchScreenTakesTheResults() {
        // A search screen started before, still started, is the first the controller's results reach.
        val first = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java).setup().get()
        val search = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java).setup().get()
        env.await { search.findViewById<View>(R.id.flight_tracker_number_search) != null }
        search.requireViewById<EditText>(R.id.flight_tracker_number).setText("1017")
        pickFlight1017sDay(search, R.id.flight_tracker_number_day)
        search.requireViewById<Button>(R.id.flight_tracker_number_search).performClick()
        val loading = search.requireViewById<View>(R.id.loading_text)
        // The loading text shows while the request is out; isShown also requires every parent to
        // be visible.
        assertTrue(loading.isShown)
        // The results are read from the first screen's started intents, not from this screen's.
        openResults(first)
        env.await { !loading.isShown }
    }

    @Test
    @Config(application = JBApplication::class)
    fun aSearchTheBackendDoesNotAnswerOpensTheErrorScreen() {
        val search = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java).setup().get()
        env.await { search.findViewById<View>(R.id.flight_tracker_number_search) != null }
        // Stopped after the form is up and before the tap, so the request finds no backend. No day
        // is picked, since no answer comes back either way.
        env.backend.stop()
        search.requireViewById<EditText>(R.id.flight_tracker_number).setText("1017")
        search.requireViewById<Button>(R.id.flight_tracker_number_search).performClick()
        var next: Intent? = null
        env.await { next = next ?: shadowOf(search).nextStartedActivity; next != null }
        // The error screen under the search's title (its texts, given or not: BookingScreensTest).
        assertEquals("Search results", Robolectric.buildActivity(ErrorActivity::class.java, next).setup().get().title.toString())
    }

    @Test
    @Config(application = JBApplication::class)
    fun resultsRotatedWhileAFlightsDetailIsOpenStillShowTheResults() {
        val search = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java).setup().get()
        env.await { search.findViewById<View>(R.id.flight_tracker_number_search) != null }
        search.requireViewById<EditText>(R.id.flight_tracker_number).setText("1017")
        pickFlight1017sDay(search, R.id.flight_tracker_number_day)
        search.requireViewById<Button>(R.id.flight_tracker_number_search).performClick()
        var next: Intent? = null
        env.await { next = next ?: shadowOf(search).nextStartedActivity; next != null }
        // The controller is kept, not just the activity, so the same screen can be recreated
        // below.
        val results = Robolectric.buildActivity(FlightTrackerSearchResultsActivity::class.java, next).setup()
        val list = results.get().requireViewById<RecyclerView>(R.id.flight_tracker_search_results_list)
        env.await {
            list.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 700, 1200)
            list.childCount > 0
        }
        // Tapping the only row starts the detail screen. Its intent is popped here, and the detail
        // is never built.
        list.getChildAt(0).performClick()
        assertEquals(FlightTrackerDetailActivity::class.java.name, shadowOf(results.get()).nextStartedActivity.component!!.className)

        // recreate destroys and rebuilds the activity as a configuration change would, and
        // results.get() then returns the new instance.
        results.recreate()
        // The rebuilt screen must not start the detail screen again on its own.
        assertNull(shadowOf(results.get()).nextStartedActivity)
        assertEquals("Flight 1017", text(results.get().window.decorView, R.id.header_text))
    }

    @Test
    @Config(application = JBApplication::class)
    fun aLegsDetailRecreatedStillShowsTheLeg() {
        val leg = FlightTrackerLeg(flightNo = "1017", originAirport = "JFK", destinationAirport = "BOS", flightStatus = "On Time")
        (env.app as JBApplication).appComponent.trips.flightTrackerDataController.get().events.value =
            FlightTrackerEvent.FlightTrackerDetailEvent(listOf(leg), 0)
        val detail = Robolectric.buildActivity(FlightTrackerDetailActivity::class.java).setup()
        env.await { detail.get().findViewById<View>(R.id.flight_tracker_leg_flight) != null }
        detail.recreate()
        // The recreated screen has new views, so the wait is repeated before the flight text is
        // read.
        env.await { detail.get().findViewById<View>(R.id.flight_tracker_leg_flight) != null }
        assertEquals("Flight 1017", text(detail.get().window.decorView, R.id.flight_tracker_leg_flight))
    }

    @Test
    @Config(application = JBApplication::class)
    fun aFlightSearchedByNumberOpensItsResultsAndItsDetailWhichPutsItOnTheWatchListAndSignsItUpWithTheKeptPushToken() {
        val app = env.app as JBApplication
        // Written off the main thread and joined, so both airports exist before the search starts;
        // Room rejects main-thread queries unless the database allows them.
        Thread { app.appComponent.database.get().airportDao().insertAirports(listOf("JFK", "BOS").map { Airport(it, city = it) }) }
            .apply { start() }.join()

        val search = Robolectric.buildActivity(FlightTrackerSearchActivity::class.java).setup().get()
        env.await { search.findViewById<View>(R.id.flight_tracker_number_search) != null }
        search.requireViewById<EditText>(R.id.flight_tracker_number).setText("1017")
        pickFlight1017sDay(search, R.id.flight_tracker_number_day)
        search.requireViewById<Button>(R.id.flight_tracker_number_search).performClick()

        // The results: the flight's one leg; a tap opens its detail.
        val (results, list) = openResults(search)
        assertEquals(1, list.childCount)
        assertEquals("Flight 1017", text(results.window.decorView, R.id.header_text))
        val row = (list.getChildAt(0) as TextView).text.toString()
        // The row starts with the flight number and origin and ends with the status. The assertion
        // message is the row itself.
        assertTrue(row, row.startsWith("Flight 1017 JFK ") && row.endsWith("On Time"))
        list.getChildAt(0).performClick()
        // Built from the intent the row tap started, so the detail screen gets whatever the
        // results screen put into it.
        val detail = Robolectric.buildActivity(FlightTrackerDetailActivity::class.java, shadowOf(results).nextStartedActivity).setup().get()
        env.await { detail.findViewById<View>(R.id.flight_tracker_leg_watch) != null }
        assertEquals("Flight 1017", text(detail.window.decorView, R.id.flight_tracker_leg_flight))
        assertTrue(text(detail.window.decorView, R.id.flight_tracker_leg_departure)!!.endsWith("Terminal 5 Gate 9"))

        // Added to the watch list (once stored), the leg is listed there.
        detail.requireViewById<Button>(R.id.flight_tracker_leg_watch).performClick()
        // The label is checked right after the tap, with no wait, while storing the leg is waited
        // for below.
        assertEquals(app.getString(R.string.flight_tracker_remove_from_watch_list), text(detail.window.decorView, R.id.flight_tracker_leg_watch))
        val legs = app.appComponent.database.get().flightTrackerLegDao()
        // runBlocking runs the suspend use case on the test thread on each pass, until a watched
        // leg is stored.
        env.await { runBlocking { GetWatchedFlightTrackerLegUseCase(legs)() }.isNotEmpty() }
        val watchList = Robolectric.buildActivity(FlightTrackerWatchListActivity::class.java).setup().get()
        val rows = watchList.requireViewById<LinearLayout>(R.id.flight_tracker_watch_list)
        // The watch list is a LinearLayout whose children are TextViews, so a count of one means
        // the leg is listed once.
        env.await { rows.childCount == 1 }
        assertEquals("Flight 1017 JFK → BOS On Time", (rows.getChildAt(0) as TextView).text.toString())

        // The notification sign-up goes out with the push token the device gave the app (no Firebase token here).
        RalriRenConfig.saveToken(app, "device-token-1")
        detail.requireViewById<Button>(R.id.flight_tracker_leg_notify).performClick()
        env.await { env.backend.subscriptions().isNotEmpty() }
        // Exactly one subscription must reach the backend, and its text must hold the token inside
        // double quotes.
        assertTrue(env.backend.subscriptions().values.single().toString().contains("\"device-token-1\""))
        // The notify button must end up GONE after the sign-up; the wait allows time for the
        // backend's answer.
        env.await { detail.requireViewById<View>(R.id.flight_tracker_leg_notify).visibility == View.GONE }
    }
}
