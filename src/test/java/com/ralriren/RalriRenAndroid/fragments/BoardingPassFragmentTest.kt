/*
 * Stores a one-leg trip through ItineraryDataController in the JSON shape of the older trip
 * lookup. It then opens the boarding pass screen through BoardingPassUtils the way a caller would.
 * It checks the traveler name, flight number, record locator, gate and departure airport shown.
 * OlderTripStore subclasses the controller only to reach updateItinerary with its database helper.
 * The pass's barcode image address points at the test backend.
 */
package com.ralriren.RalriRenAndroid.fragments

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.activities.BoardingPassActivity
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController
import com.ralriren.RalriRenAndroid.utilities.BoardingPassUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The older boarding pass screen, on a trip stored with its pass as the older trip lookup's answer is stored. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BoardingPassFragmentTest {
    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun theButtonsRouteOpensTheStoredLegsPassWithItsTravelerAndFlight() {
        env.loadOlderConfig()
        // Called only for its effect; the returned id is not used.
        RalriRenConfig.getUuid(env.app)
        // Departure is one hour ahead, matching CountdownHoursToETD 1; arrival adds 4,800,000 ms,
        // which is 80 minutes later.
        val departs = System.currentTimeMillis() + 3_600_000L
        // Builds a station entry whose city and name are both the code, with a variance of -300
        // minutes.
        val station = { code: String -> """{"Key":"$code","Value":{"Code":"$code","City":"$code","Name":"$code","CurrentVarianceMinutes":-300}}""" }
        // Dates use the /Date(milliseconds)/ form. The traveler's leg information and the boarding
        // pass share ETicketNumber 2790000000001 and leg sequence 1, which ties the pass to Ada on
        // that leg.
        OlderTripStore(env.app).store(JSONObject("""{"RecordLocator":"ABCDEF","StationInformation":[${station("JFK")},${station("BOS")}],
            "SegmentInformation":[{"Key":"1","Value":{"SegmentSequence":"1","LegSequenceStart":"1","LegSequenceEnd":"1","CountdownHoursToETD":1,"SegmentType":"Domestic"}}],
            "Legs":[{"LegSequence":"1","FlightKey":{"FlightNumber":"01015","DepartureAirport":"JFK","ArrivalAirport":"BOS","OperatingAirlineCode":"B6",
            "FlightDate":"/Date($departs)/"},"ScheduledDepartureDateTime":"/Date($departs)/","ScheduledArrivalDateTime":"/Date(${departs + 4_800_000L})/"}],
            "Customers":[{"CustomerSequence":"1","Name":{"FirstName":"ADA","LastName":"BYRON"},"LegInformation":[{"LegSequenceNumber":"1","CheckInStatus":true,
            "CheckInSequence":"1","BoardingPassEligibility":true,"ETicketNumber":"2790000000001","DHSStatus":0,"KnownTravelerValue":0}]}],
            "BoardingPassInformation":{"BoardingPassList":[{"ETicketNumber":"2790000000001","LegSequenceNumber":"1","BarCodeID":"M1BYRON",
            "Resources":[{"ResourceType":"BarcodeImage","ResourceURL":"${env.backend.baseUrl()}barcodes/M1BYRON.png"}]}]}}"""))
        // single() fails unless exactly one leg was stored.
        val leg = JBApplication.getDatabaseHelper().itineraryLegDao.queryForAll().single()
        // The key that identifies the one passenger on the leg, passed on with the leg id.
        val passenger = leg.passengerLegInfos.single().itineraryPassenger.recordLocatorAndPassengerSequence

        // A plain activity acts as the caller; the intent it starts is captured and used to build
        // BoardingPassActivity.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BoardingPassUtils.startBoardingPassActivity(from, leg.id, passenger)
        // visible() attaches the activity's window, so its views are laid out and shown.
        val screen = Robolectric.buildActivity(BoardingPassActivity::class.java, shadowOf(from).nextStartedActivity).setup().visible().get()
        val name = { id: Int -> screen.findViewById<TextView>(id)?.text?.toString() }
        // The stored ADA BYRON is expected as "Ada Byron"; the test waits because the screen fills
        // asynchronously.
        env.await { name(R.id.passenger_name_text) == "Ada Byron" }
        assertEquals("01015", name(R.id.flight_num_text))
        assertEquals("ABCDEF", name(R.id.record_locator_text))
        // The trip has no gate, so "N/A" is expected.
        assertEquals("N/A", name(R.id.gate_text))
        assertEquals("JFK", name(R.id.departure_airport))
    }

    private class OlderTripStore(context: Context) : ItineraryDataController(context) {
        fun store(trip: JSONObject) = updateItinerary(databaseHelper, trip)
    }
}
