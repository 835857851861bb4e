/*
 * Runs a whole check-in session on CheckInServiceClientSession against the backend of the
 * TripsTestBackend rule, with the HTTP stack built from NetworkModule. The session reports
 * progress through its callback, which appends each shown screen to screens. The test waits on
 * that list with env.await because the answers arrive asynchronously. Calls follow the order the
 * session needs: generateClient and the callback first, then identifying the booking, selecting
 * travelers, showing boarding passes and ending the session. A second test checks how Gson names
 * the departure field of a priority-list request.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import android.app.Application
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.FlightLeg
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.RetrievePriorityListRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DepartureDetailsResponse
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.CheckInOverlay
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckInServiceClientSessionTest {
    @get:Rule
    val env = TripsTestBackend()
    private val screens = mutableListOf<CheckInScreen>()

    @Test
    fun aSessionIdentifiesTheTripConfirmsTheTravelerAndShowsTheBoardingPasses() {
        val app = env.app
        val base = NetworkModule.provideBaseUrl(app)
        val client = NetworkModule.provideOkHttpClient(app, base, NetworkModule.provideTtlPreferences(app), NetworkModule.provideCookieJar(), NetworkModule.provideXAuthInterceptor())
        // getInstance hands back a shared session. Its client, callback and itinerary controller
        // must all be set before the first request.
        val session = CheckInServiceClientSession.getInstance()
        session.generateClient(app, client, NetworkModule.provideRetrofit(client, base))
        session.callback = object : CheckInSessionCallback {
            override fun setLoading(isLoading: Boolean) {}
            override fun showScreen(screen: CheckInScreen) { screens += screen }
            override fun showErrorScreen(screen: CheckInScreen) { screens += screen }
            override fun showErrorScreen(screen: CheckInScreen, error: CheckInErrorResponse) { screens += screen }
            override fun showOverlayScreen(screen: OverlayScreen, callback: CheckInOverlay.OverlayCallback?) {}
            // Goes straight to the traveler selection screen, so identification produces exactly
            // one expected screen.
            override fun checkIfFromPTPAndShowScreen() = showScreen(CheckInScreen.SELECT_TRAVELERS)
        }
        // The trip reload after confirmation, answered here with the confirmed trip itself.
        session.itineraryByRecordLocatorController = object : ItineraryByRecordLocatorController {
            // Answers at once with a FullItinerary wrapping a bare Itinerary for the given
            // confirmation number. The final assertion on fullItinerary depends on this answer.
            override fun getItineraryByRecordLocator(confirmationNumber: String, lastName: String,
                                                     listener: ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener?, user: User?) {
                val itinerary = Itinerary(confirmationNumber, "ACTIVE", true, false, false, false, false, false, false)
                listener!!.onItineraryDataReady(FullItinerary(itinerary), confirmationNumber, lastName)
            }
        }

        session.beginSessionAndIdentifyPnr("JFK", "Ada", "Byron", "ABCDEF", null, null, null)
        env.await { screens.isNotEmpty() }
        assertEquals(listOf(CheckInScreen.SELECT_TRAVELERS), screens)
        // The session's options should hold exactly one passenger, whose first name is the one
        // sent when identifying the booking.
        assertEquals("Ada", session.checkInOptions?.passengers?.single()?.firstName)

        val ada = PassengerUpdateRequest("0", true)
        session.selectTravelers(listOf(ada), emptyList(), false)
        session.showBoardingPasses(listOf(ada), null)
        // Waits for the second screen, the boarding pass, before reading the confirm response.
        env.await { screens.size == 2 }
        assertEquals(CheckInScreen.BOARDING_PASS, screens.last())
        assertEquals("12A", session.confirmCheckinResponse?.confirmCheckinResponse?.boardingPasses?.single()?.seatNumber)
        assertEquals("ABCDEF", session.fullItinerary?.itinerary?.recordLocator)

        session.endSession()
        // Ending the session should clear its cookie.
        assertNull(session.sessionCookie)
    }

    @Test
    fun aPriorityListRequestSendsTheLegsDepartureUnderDeparture() {
        // Only departure is set, and Gson skips null fields by default. The flightLeg object must
        // therefore serialize to the single key departure, which pins the JSON name of that field.
        val request = RetrievePriorityListRequest().apply { flightLeg = FlightLeg().apply { departure = DepartureDetailsResponse() } }
        assertEquals(setOf("departure"), Gson().toJsonTree(request).asJsonObject.getAsJsonObject("flightLeg").keySet())
    }
}
