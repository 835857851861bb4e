/*
 * Covers the My Trips search, the list of upcoming and past trips, removal and past-trip deletion,
 * and the search view model tested alone. The class runs with a plain Application. The first test
 * switches to JBApplication because it drives real activities through the app's dependency graph.
 * The second test builds MyTripsSearchViewModel by hand from the backend's controllers and DAOs
 * and records its view callbacks in Shown. TripsTestBackend supplies the trips: storeTrip stores
 * WASTHR, and searching ABCDEF with Byron fetches the upcoming one.
 */
package com.ralriren.RalriRenAndroid.features.mytrips

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.ClearDeletionForItineraryUseCase
import com.ralriren.RalriRenAndroid.features.mytrips.view.PastTripDetailActivity
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetGroupItinWarningUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetItinCanceledWarningUseCase
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.mytrips.MyTripsSearchView
import com.ralriren.databinding.features.mytrips.MyTripsSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MyTripsTest {
    @get:Rule
    val env = TripsTestBackend()

    /**
     * A row is either a trip row holding mytrips_trip_text or a bare TextView such as the no-trips
     * message; a row that is neither fails the cast.
     */
    private fun texts(list: LinearLayout) = list.children.map { (it.findViewById(R.id.mytrips_trip_text) ?: it as TextView).text.toString() }.toList()

    /**
     * A failed wait is swallowed so that the assertEquals below reports the expected texts against
     * the actual ones.
     */
    private fun awaitTexts(list: LinearLayout, vararg expected: String) {
        runCatching { env.await { texts(list) == expected.toList() } }
        assertEquals(expected.toList(), texts(list))
    }

    @Test
    @Config(application = JBApplication::class)
    fun aTripFoundBySearchIsListedAndRemovedAndAPastTripIsDeletedFromItsDetail() {
        val app = env.app as JBApplication
        env.storeTrip("WASTHR", "Jackson")

        // The search screen: the trip found opens My Trips with it selected.
        val search = Robolectric.buildActivity(MyTripsSearchActivity::class.java).setup().get()
        env.await { search.findViewById<Button>(R.id.mytrips_search_button) != null }
        // The code is typed in lower case and is expected to reach My Trips upper-cased, as
        // ABCDEF.
        search.requireViewById<EditText>(R.id.mytrips_search_record_locator).setText("abcdef")
        search.requireViewById<EditText>(R.id.mytrips_search_last_name).setText("Byron")
        search.requireViewById<Button>(R.id.mytrips_search_button).performClick()
        var next: Intent? = null
        env.await { next = next ?: shadowOf(search).nextStartedActivity; next != null }
        // The class name and the extra are joined into one string, so a mismatch in either shows
        // up in a single assertion.
        assertEquals(MyTripsActivity::class.java.name + " ABCDEF", next!!.component!!.className + " " + next!!.getStringExtra(MyTripsActivity.EXTRA_SELECTED_UPCOMING_ITINERARY))

        val trips = Robolectric.buildActivity(MyTripsActivity::class.java, next).setup().get()
        env.await { trips.findViewById<LinearLayout>(R.id.mytrips_upcoming_list) != null }
        val upcoming = trips.requireViewById<LinearLayout>(R.id.mytrips_upcoming_list)
        val past = trips.requireViewById<LinearLayout>(R.id.mytrips_past_list)
        awaitTexts(upcoming, "ABCDEF: JFK - BOS - JFK")
        awaitTexts(past, "WASTHR: JFK - BOS")
        // The searched trip arrives selected because its locator was passed in
        // EXTRA_SELECTED_UPCOMING_ITINERARY.
        assertTrue(upcoming.getChildAt(0).isSelected)
        // Deleting the only upcoming trip should leave just the no-trips message in that list.
        upcoming.getChildAt(0).requireViewById<Button>(R.id.mytrips_trip_delete).performClick()
        awaitTexts(upcoming, app.getString(R.string.mytrips_no_trips))

        // A past trip opens its detail, a page per leg; deleting it there takes it off the list.
        past.getChildAt(0).performClick()
        val detailIntent = shadowOf(trips).nextStartedActivity
        val detail = Robolectric.buildActivity(PastTripDetailActivity::class.java, detailIntent).setup().get()
        val pager = detail.requireViewById<ViewPager>(R.id.pager)
        env.await { pager.adapter?.count == 1 && detail.findViewById<TextView>(R.id.itinerary_leg_text)?.text?.isNotEmpty() == true }
        assertTrue(detail.requireViewById<TextView>(R.id.itinerary_leg_text).text.startsWith("Flight 1015, JFK to BOS"))
        detail.requireViewById<Button>(R.id.itinerary_leg_delete).performClick()
        env.await { detail.isFinishing }
        // Robolectric does not pass the detail's result back to My Trips by itself, so it is
        // delivered by hand; the past list's refresh depends on that result.
        shadowOf(trips).receiveResult(detailIntent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        awaitTexts(past, app.getString(R.string.mytrips_no_trips))
    }

    /**
     * Records each search-view callback as a short string, in call order; showing and hiding the
     * loader are not recorded.
     */
    private class Shown : MyTripsSearchView {
        val seen = mutableListOf<String>()
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showError(title: String, message: String) { seen.add("error: $message") }
        override fun showCancelledError(message: String) { seen.add("cancelled") }
        override fun showGroupItineraryError(message: String) { seen.add("group") }
        override fun showResults(hasUpcomingTrips: Boolean, recordLocator: String) { seen.add("results $hasUpcomingTrips $recordLocator") }
    }

    @Test
    fun aSearchByRecordLocatorAndLastNameFindsTheTripAndAMalformedCodeIsRefused() {
        val dao = env.db.itineraryDao()
        val model = MyTripsSearchViewModel(env.trips.itineraryByRecordLocatorController.get(), AnalyticsManager(), env.trips.alarmUtils.get(),
            ClearDeletionForItineraryUseCase(dao), env.trips.userController.get(), GetItinCanceledWarningUseCase(env.db.staticTextDao()),
            GetGroupItinWarningUseCase(env.db.staticTextDao()), StringLookup(env.app))
        // The context is set before setView and before any search runs.
        model.context = env.app
        val view = Shown()
        model.setView(view)

        model.onLastNameChanged("Byron", 0, 0, 5)
        // A three-letter code with the last name Byron fails validation before any lookup, so the
        // confirmation error is the only callback recorded.
        model.onRecordLocatorChanged("abc", 0, 0, 3)
        model.validateAndSearch()
        assertEquals(listOf("error: " + env.app.getString(R.string.mytrips_search_error_confirmation_message)), view.seen)

        view.seen.clear()
        model.onRecordLocatorChanged("abcdef", 0, 0, 6)
        model.validateAndSearch()
        // The six-letter code passes validation and the lookup completes asynchronously, which is
        // why the test waits.
        env.await { view.seen.isNotEmpty() }
        // "true" means the trip found is upcoming, and the locator comes back upper-cased.
        assertEquals(listOf("results true ABCDEF"), view.seen)
        // The search has also stored the trip locally, with Byron as its primary passenger.
        assertEquals("Byron", dao.fullItineraryForRecordLocator("ABCDEF")!!.primaryPassengerInfo!!.passenger.lastName)
    }
}
