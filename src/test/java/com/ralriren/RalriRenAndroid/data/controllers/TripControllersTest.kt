/*
 * Runs the Room-backed trip controllers from TripsTestBackend's trips graph against the test
 * backend, then reads the results back through the DAOs. Record-locator lookups go through Lookup,
 * which turns the listener callbacks into one outcome string. Boarding-pass requests start from a
 * fresh lookup. Sign-in goes through the Okta use cases before UserController. Loyalty trip
 * updates, reminders, sign-out and flight tracking are checked through the DAOs and the shadow
 * AlarmManager. The @Before step inserts FLL and SJU airport rows ahead of each test.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.net.Uri
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.FailureDataListener
import com.ralriren.RalriRenAndroid.data.SuccessListener
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaAuthNRequest
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaOptions
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaAuthNUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2AuthorizeUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.SaveOktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdateStaticStringsUseCase
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import com.ralriren.RalriRenAndroid.utilities.Clock
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider
import com.ralriren.RalriRenAndroid.utilities.PkceUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripControllersTest {
    @get:Rule
    val env = TripsTestBackend()
    /**
     * These are getters, not stored values, so nothing is read from the rule while the test
     * instance is being constructed, which happens before the rule runs.
     */
    private val app get() = env.app
    private val db get() = env.db
    private val trips get() = env.trips

    @Before
    fun airports() {
        db.airportDao().insertAirports(listOf("FLL", "SJU").map { Airport(it, city = it, timezone = "America/New_York") })
    }

    /**
     * Collects the controller's callbacks into one outcome string that lookUp waits on. onFinish
     * sets finish only when no earlier callback has set an outcome, so a ready, failure, group or
     * cancelled result is kept when onFinish follows it.
     */
    private class Lookup : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {
        var itinerary: FullItinerary? = null
        var outcome: String? = null
        override fun onStart() {}
        override fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String) {
            this.itinerary = itinerary
            outcome = "ready"
        }
        override fun onItineraryFailure(message: String?) { outcome = "failure: $message" }
        override fun onFinish() { outcome = outcome ?: "finish" }
        override fun onItineraryCancelled() { outcome = "cancelled" }
        override fun onGroupItineraryError() { outcome = "group" }
    }

    /**
     * Starts a lookup on a controller taken from the trips graph's provider and blocks until some
     * callback has set an outcome.
     */
    private fun lookUp(recordLocator: String, lastName: String): Lookup = Lookup().also { lookup ->
        trips.itineraryByRecordLocatorController.get().getItineraryByRecordLocator(recordLocator, lastName, lookup)
        env.await { lookup.outcome != null }
    }

    @Test
    fun aTripFoundByRecordLocatorIsWrittenToRoomAndReadBack() {
        // The lowercase record locator still finds the trip, and the trip is then read back under
        // the uppercase ABCDEF.
        assertEquals("ready", lookUp("abcdef", "BYRON").outcome)

        val stored = db.itineraryDao().fullItineraryForRecordLocator("ABCDEF")!!
        assertEquals(listOf("1" to listOf("1015"), "2" to listOf("1016")),
            stored.segments.map { segment -> segment.segment.sequence to segment.legs.map { it.itineraryLeg.flightNumber } })
        assertEquals("JFK", stored.segments[0].legs[0].itineraryLeg.departureAirportCodeFk)
        // The lookup was made with an uppercase name, yet the stored last name is mixed case, so
        // what is stored is not the name as typed.
        assertEquals("Byron", stored.primaryPassengerInfo!!.passenger.lastName)
        assertEquals("12A", stored.segments[0].legs[0].seats.single().seatNumber)

        // Looking the trip up again updates its rows in place.
        val legIds = stored.segments.flatMap { segment -> segment.legs.map { it.itineraryLeg.id } }
        assertEquals("ready", lookUp("ABCDEF", "Byron").outcome)
        // Equal id lists show the second lookup kept each leg's row id; deleting and reinserting
        // the rows could give new ids.
        assertEquals(legIds, db.itineraryDao().fullItineraryForRecordLocator("ABCDEF")!!.segments.flatMap { segment -> segment.legs.map { it.itineraryLeg.id } })
    }

    @Test
    fun aGroupBookingAndAnUnknownTripAreReportedAndNotStored() {
        // A group booking reports through onGroupItineraryError, and an unknown locator reports
        // through onItineraryFailure with the no-results string. The null read shows the group
        // booking left no itinerary row.
        assertEquals("group", lookUp("GRPAAA", "Hopper").outcome)
        assertEquals("failure: " + app.getString(R.string.mytrips_search_no_results_message), lookUp("ZZZZZZ", "Byron").outcome)
        assertEquals(null, db.itineraryDao().fullItineraryForRecordLocator("GRPAAA"))
    }

    private fun requestBoardingPass(recordLocator: String, lastName: String): String? {
        // The itinerary comes from a fresh lookup, so each request also rewrites the trip in the
        // database first.
        val itinerary = lookUp(recordLocator, lastName).itinerary!!
        var outcome: String? = null
        val controller = trips.mobileBoardingPassController.get()
        // The provider must hand out the same object as the static getInstance, so callers using
        // either path reach one controller.
        assertTrue(controller === MobileBoardingPassController.getInstance())
        // Requests the first segment's pass. The two booleans and the null are passed as they
        // stand. Success records added; failure records the message it receives.
        controller.requestMobileBoardingPass(itinerary.segments[0].segment, itinerary, true, false, null,
                SuccessListener { outcome = "added" }, FailureDataListener<String> { outcome = it })
        env.await { outcome != null }
        return outcome
    }

    @Test
    fun aBoardingPassFetchStoresThePassOnTheLeg() {
        assertEquals("added", requestBoardingPass("ABCDEF", "Byron"))

        val leg = db.itineraryDao().fullItineraryForRecordLocator("ABCDEF")!!.segments[0].legs[0]
        // legsForPassenger is queried with ABCDEF_1, and the row for the first leg is picked out
        // by matching its leg id.
        val legInfo = db.itineraryDao().legsForPassenger("ABCDEF_1").single { it.leg?.id == leg.itineraryLeg.id }.legInfo
        // Only the end of the URL is compared, so the check holds whatever host prefix the stored
        // URL carries.
        assertTrue(legInfo.boardingPassImageUrl!!.endsWith("barcodes/M1ABCDEF1015JFKBOS12A.png"))
        assertEquals("B", legInfo.boardingGroup)
    }

    @Test
    fun anUnaccompaniedMinorGetsNoBoardingPass() {
        // Before the backend's texts are stored, the refusal for this passenger falls back to the
        // app's own resource string.
        assertEquals(app.getString(R.string.boarding_pass_umnr_error), requestBoardingPass("KIDSOL", "Turing"))
        // Once the start-up sync has stored the backend's texts, the refusal shows the backend's warning.
        runBlocking { UpdateStaticStringsUseCase(DispatcherProvider(), NetworkModule.provideStaticTextApi(trips.retrofit.get()), db.staticTextDao(), trips.ttlPreferences.get())() }
        assertEquals("Travelers under 14 flying alone get their boarding pass at the airport counter.", requestBoardingPass("KIDSOL", "Turing"))
        // The texts are read under the language they were stored in: in another one, the app's own.
        val language = Locale.getDefault()
        // Locale is restored in finally because the default is process-wide and would otherwise
        // leak into later tests.
        Locale.setDefault(Locale("es"))
        try { assertEquals(app.getString(R.string.boarding_pass_umnr_error), requestBoardingPass("KIDSOL", "Turing")) } finally { Locale.setDefault(language) }
    }

    @Test
    fun signingInStoresTheMemberAndSigningOutCancelsTheRemindersAndClearsTheTrips() = runBlocking {
        val retrofit = trips.retrofit.get()
        // First link of the sign-in chain: the AuthN call returns the session token used for the
        // authorize call below.
        val session = (OktaAuthNUseCase(NetworkModule.provideOktaSyncShapeService(retrofit))
            .invoke(OktaAuthNRequest("ada@example.com", "Lovelace1815", OktaOptions())) as CoroutineResponse.Success).data.sessionToken!!
        val okta = NetworkModule.provideOktaService(retrofit)
        // The same verifier has to be kept. Its challenge goes to the authorize call and the
        // verifier itself goes to the token exchange, and the two must match.
        val verifier = PkceUtils.generateCodeVerifier()
        val redirect = (OktaOAuth2AuthorizeUseCase(okta, app).invoke(session, PkceUtils.generateCodeChallenge(verifier), "s1")
            as CoroutineResponse.Success).data
        // The code is taken from the redirect's Location header. SaveOktaOAuth2TokenUseCase stores
        // the resulting token in jbPreferences before UserController is used.
        OktaOAuth2TokenUseCase(okta, SaveOktaOAuth2TokenUseCase(trips.jbPreferences.get(), Clock()), app)
            .invoke(Uri.parse(redirect.headers()["Location"]).getQueryParameter("code")!!, verifier)

        val userController = trips.userController.get()
        // The member number is checked on the returned user and the last name on the Room row, so
        // both the result and the stored member are covered.
        val user = userController.handleSignInOkta("ada@example.com", "Lovelace1815", true)!!
        assertEquals("3001001001", user.trueBlueNumber)
        assertEquals("Byron", db.userDao().getUser()!!.lastName)
        assertEquals(false, userController.isGuest)
        // The start-up's profile refresh (a silent sign-in on the stored token) stores the member again, where it is read.
        userController.updateProfile(user)
        assertEquals("3001001001", db.userDao().getUser()!!.trueBlueNumber)

        // The member's trips are fetched and stored, with a reminder a day before each upcoming flight.
        var updated = false
        // The update runs on Dispatchers.IO while this thread polls env.await. The await call
        // after the wait rethrows any exception the update threw.
        val update = CoroutineScope(Dispatchers.IO).async {
            trips.itinerariesByLoyaltyController.get().updateItineraries(true, object : ItinerariesByLoyaltyController.Listener {
                override suspend fun onItineraryDataSuccessEvent() { updated = true }
            })
        }
        env.await { update.isCompleted }
        update.await()
        assertTrue(updated)
        val legs = listOf("SOONER", "ABCDEF").flatMap { db.itineraryDao().fullItineraryForRecordLocator(it)!!.segments }.flatMap { it.legs }.map { it.itineraryLeg }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Each alarm must fire exactly 86,400,000 ms (24 hours) before a leg's scheduled
        // departure: a leg departing at time T gives a trigger at T minus 86,400,000. The alarm
        // times are sorted but the legs list is not, so the legs of SOONER then ABCDEF must
        // already be in departure order.
        assertEquals(legs.map { it.departureTimeScheduled!!.time - 24 * 3600_000L }, alarms.map { it.triggerAtTime }.sorted())
        assertTrue(legs.all { db.itineraryDao().legForId(it.id)!!.hasReminder == true })

        // Signing out with true must make the user a guest, remove the user row, cancel every
        // scheduled alarm and drop the stored trips.
        userController.deleteUser(true)
        assertTrue(userController.isGuest)
        assertEquals(null, db.userDao().getUser())
        assertTrue(shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.isEmpty())
        assertEquals(null, db.itineraryDao().fullItineraryForRecordLocator("ABCDEF"))
    }

    @Test
    fun aTrackedFlightIsRefreshedFromTheBackendAndStored() {
        val controller = trips.flightTrackerDataController.get()
        var event: FlightTrackerEvent? = null
        // observeForever needs no lifecycle owner, and the observer stays registered for the rest
        // of the test.
        controller.events.observeForever { event = it }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The leg is given only a flight number and a date-only departure parsed in the US locale,
        // and the same format object is passed in too.
        controller.refreshFlightTrackerLeg(FlightTrackerLeg(flightNo = "1016", scheduledDepartureTime = day.parse("2027-01-20")), day)
        env.await { event != null }

        // The event must be an update carrying exactly one leg; any other event type fails the
        // cast.
        val leg = (event as FlightTrackerEvent.FlightTrackerUpdateEvent).flight.legs.single()
        assertEquals("Delayed", leg.flightStatus)
        assertEquals("Delayed", db.flightTrackerLegDao().flightTrackerLegById(leg.id)!!.flightStatus)
        // The backend's times carry no UTC offset, so neither end gets a variance.
        assertEquals(listOf(0, 0), listOf(leg.originVariance, leg.destinationVariance))
    }
}
