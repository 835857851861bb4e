package com.ralriren.RalriRenAndroid.features.mytrips

import android.app.Application
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.ClearDeletionForItineraryUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetGroupItinWarningUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetItinCanceledWarningUseCase
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.mytrips.MyTripsSearchView
import com.ralriren.databinding.features.mytrips.MyTripsSearchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyTripsTest {
    private lateinit var env: TripsTestBackend

    @Before
    fun start() { env = TripsTestBackend() }

    @After
    fun stop() = env.stop()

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
        model.context = env.app
        val view = Shown()
        model.setView(view)

        model.onLastNameChanged("Byron", 0, 0, 5)
        model.onRecordLocatorChanged("abc", 0, 0, 3)
        model.validateAndSearch()
        assertEquals(listOf("error: " + env.app.getString(R.string.mytrips_search_error_confirmation_message)), view.seen)

        view.seen.clear()
        model.onRecordLocatorChanged("abcdef", 0, 0, 6)
        model.validateAndSearch()
        env.await { view.seen.isNotEmpty() }
        assertEquals(listOf("results true ABCDEF"), view.seen)
        assertEquals("Byron", dao.fullItineraryForRecordLocator("ABCDEF")!!.primaryPassengerInfo!!.passenger.lastName)
    }
}
