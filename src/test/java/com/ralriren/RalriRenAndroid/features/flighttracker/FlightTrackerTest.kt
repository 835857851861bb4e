/*
 * Tests the flight tracker's data side without screens, against the test backend rule and its
 * database. It covers registering legs for notifications and keeping a tracked leg on the watch
 * list. storeTrip first pulls a trip through the itinerary controller so that its legs are in the
 * database. register runs the notification use case on an IO coroutine and waits for its listener.
 * Both helpers hold the test in env.await until a callback sets their flag.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import android.app.Application
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.controllers.WatchListController
import com.ralriren.RalriRenAndroid.data.controllers.WatchListControllerImpl
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.DeleteOldFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetWatchedFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import java.text.SimpleDateFormat
import java.util.Locale
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.remote.api.AzurableNotificationService
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.UpdateFlightStatusAirshipTagsUseCase
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlightTrackerTest {
    @get:Rule
    val env = TripsTestBackend()

    private fun storeTrip(recordLocator: String, lastName: String) {
        var done = false
        // Only onItineraryDataReady sets done. Any failure or cancellation leaves it false, so the
        // await below does not pass.
        env.trips.itineraryByRecordLocatorController.get().getItineraryByRecordLocator(recordLocator, lastName,
            object : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {
                override fun onStart() {}
                override fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String) { done = true }
                override fun onItineraryFailure(message: String?) {}
                override fun onFinish() {}
                override fun onItineraryCancelled() {}
                override fun onGroupItineraryError() {}
            })
        env.await { done }
    }

    /** Registers the leg (off the main thread, the answer on the main looper) and says how it ended. */
    private fun register(useCase: RegisterForFlightTrackerUseCase, token: String, leg: NotifiableFlightLeg): String {
        var outcome: String? = null
        // Launched on Dispatchers.IO so the use case starts off the main thread. outcome is set by
        // whichever listener callback fires.
        CoroutineScope(Dispatchers.IO).launch {
            useCase(token, listOf(leg), object : RegisterForFlightTrackerUseCase.Listener {
                override fun onFailure() { outcome = "failure" }
                override fun onSuccess() { outcome = "success" }
            })
        }
        env.await { outcome != null }
        return outcome!!
    }

    @Test
    fun aLegRegisteredForNotificationsIsMarkedAndARefusedOneIsNot() {
        storeTrip("ABCDEF", "Byron")
        val dao = env.db.itineraryDao()
        // Built by hand from the backend's Retrofit service, the same itinerary DAO and the tag
        // use case, so registration writes its mark into the database this test reads.
        val useCase = RegisterForFlightTrackerUseCase(env.app, env.trips.retrofit.get().create(AzurableNotificationService::class.java),
            dao, UpdateFlightStatusAirshipTagsUseCase(AnalyticsManager()))
        // Takes each segment's only leg; single() throws if a segment has no legs or more than
        // one.
        val legs = dao.fullItineraryForRecordLocator("ABCDEF")!!.segments.map { it.legs.single() }

        // No device token: the backend refuses the entry, and the leg stays unmarked.
        assertEquals("failure", register(useCase, "", FullLegFlightLeg(legs[1])))
        // isReceivingNotifications may be null, so comparing it with true treats null and false
        // alike as unmarked.
        assertEquals(false, dao.legForId(legs[1].itineraryLeg.id)!!.isReceivingNotifications == true)

        assertEquals("success", register(useCase, "device-token-1", FullLegFlightLeg(legs[0])))
        assertEquals(true, dao.legForId(legs[0].itineraryLeg.id)!!.isReceivingNotifications)
        // single() also shows that the refused leg left no subscription on the backend: only the
        // accepted one is there.
        assertTrue(env.backend.subscriptions().values.single().toString().contains("device-token-1"))
    }

    @Test
    fun aTrackedFlightAddedToTheWatchListIsListedUntilRemoved() {
        val tracker = env.trips.flightTrackerDataController.get()
        var event: FlightTrackerEvent? = null
        // observeForever needs no lifecycle owner, so event always holds the latest value the
        // tracker emits.
        tracker.events.observeForever { event = it }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The leg carries only a flight number and a departure day parsed with this formatter, and
        // the same formatter is passed along with it.
        tracker.refreshFlightTrackerLeg(FlightTrackerLeg(flightNo = "1016", scheduledDepartureTime = day.parse("2027-01-20")), day)
        env.await { event != null }
        // The cast fails unless the event seen is an update event, and single() requires the
        // flight to have exactly one leg.
        val leg = (event as FlightTrackerEvent.FlightTrackerUpdateEvent).flight.legs.single()

        val dao = env.db.flightTrackerLegDao()
        // Built from three use cases over one DAO, so the controller reads and removes the same
        // rows it adds.
        val watchList = WatchListControllerImpl(DeleteOldFlightTrackerLegUseCase(dao), GetWatchedFlightTrackerLegUseCase(dao),
            UpdateFlightTrackerLegUseCase(dao))
        // Asks the controller for the watched legs and waits for its listener; each call makes a
        // fresh request.
        fun watched(): List<String?> {
            var found: List<FlightTrackerLeg>? = null
            watchList.getWatchedFlights(object : WatchListController.Listener {
                override fun onWatchListDataReady(legs: List<FlightTrackerLeg>) { found = legs }
            })
            env.await { found != null }
            return found!!.map { it.flightNo }
        }
        watchList.addFlight(leg)
        // Waits on hasWatchedFlights before reading, so the listing below comes after the add.
        env.await { watchList.hasWatchedFlights() }
        assertEquals(listOf("1016"), watched())
        watchList.removeFlight(leg)
        // Repeats the full query on each pass until the removal shows.
        env.await { watched().isEmpty() }
    }
}
