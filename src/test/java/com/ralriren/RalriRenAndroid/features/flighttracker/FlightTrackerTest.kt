package com.ralriren.RalriRenAndroid.features.flighttracker

import android.app.Application
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.remote.api.AzurableNotificationService
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.UpdateFlightStatusAirshipTagsUseCase
import com.ralriren.RalriRenAndroid.features.mytrips.TripsTestBackend
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlightTrackerTest {
    private lateinit var env: TripsTestBackend

    @Before
    fun start() { env = TripsTestBackend() }

    @After
    fun stop() = env.stop()

    private fun storeTrip(recordLocator: String, lastName: String) {
        var done = false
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
    private fun register(useCase: RegisterForFlightTrackerUseCase, token: String, leg: FlightLeg2): String {
        var outcome: String? = null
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
        val useCase = RegisterForFlightTrackerUseCase(env.app, env.trips.retrofit.get().create(AzurableNotificationService::class.java),
            dao, UpdateFlightStatusAirshipTagsUseCase(AnalyticsManager()))
        val legs = dao.fullItineraryForRecordLocator("ABCDEF")!!.segments.map { it.legs.single() }

        // No device token: the backend refuses the entry, and the leg stays unmarked.
        assertEquals("failure", register(useCase, "", FullLegFlightLeg(legs[1])))
        assertEquals(false, dao.legForId(legs[1].itineraryLeg.id)!!.isReceivingNotifications == true)

        assertEquals("success", register(useCase, "device-token-1", FullLegFlightLeg(legs[0])))
        assertEquals(true, dao.legForId(legs[0].itineraryLeg.id)!!.isReceivingNotifications)
        assertTrue(env.backend.subscriptions().values.single().toString().contains("device-token-1"))
    }
}
