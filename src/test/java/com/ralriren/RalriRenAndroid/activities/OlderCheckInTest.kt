/*
 * Checks the check-in flow on a trip that storeTrip writes into the app database before each test.
 * The trip has one leg departing an hour from now and two passengers, and the second is already
 * checked in. passengerScreen opens the passenger list for that trip's single segment and waits
 * for its rows. The tests then move on to the review screen, the address form, the seat map
 * adapter with seat assignment, and the departure cutoff. The helpers alerts and names read back
 * JBAlert messages and passenger rows. seatMap blocks on the controller's callback through
 * env.await.
 */
package com.ralriren.RalriRenAndroid.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.adapters.SeatMapAdapter
import com.ralriren.RalriRenAndroid.controls.SeatMapExitRowView
import com.ralriren.RalriRenAndroid.controls.SeatMapMintRowView
import com.ralriren.RalriRenAndroid.controls.SeatMapRowView
import com.ralriren.RalriRenAndroid.data.Seat
import com.ralriren.RalriRenAndroid.data.SeatMap
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController
import com.ralriren.RalriRenAndroid.data.controllers.SeatMapDataController
import com.ralriren.RalriRenAndroid.data.model.Country
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger
import com.ralriren.RalriRenAndroid.utilities.JBAlert
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The older check-in on a trip of the older store: its passengers, the address form and the seat map. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OlderCheckInTest {
    @get:Rule
    val env = TripsTestBackend()

    @Before
    fun start() {
        env.loadOlderConfig()
        // The trip is stored after the config loads, so every test starts from the same one-leg,
        // two-passenger trip.
        storeTrip()
    }

    @Test
    fun theButtonsScreenListsThoseNotCheckedInAndContinuesToTheReviewOfThoseChosen() {
        val screen = passengerScreen()
        val rows = screen.findViewById<ViewGroup>(R.id.travelers_list)!!
        // Only the first passenger is listed, because the second is stored with CheckInStatus
        // true.
        assertEquals(listOf("Ada Byron"), names(rows))

        // Nobody chosen: the continue asks for a traveler and goes nowhere.
        rows.getChildAt(1).performClick()
        // The row starts chosen, so the click just before this cleared it.
        rows.findViewById<View>(R.id.continue_button)!!.performClick()
        // Idling the looper lets the alert fragment attach before the alerts are read.
        shadowOf(screen.mainLooper).idle()
        assertTrue(alerts(screen).contains(screen.getString(R.string.check_in_passenger_please_select_travelers)))
        assertNull(shadowOf(screen).nextStartedActivity)

        // A second click on the same row chooses that passenger again.
        rows.getChildAt(1).performClick()
        rows.findViewById<View>(R.id.continue_button)!!.performClick()
        val review = Robolectric.buildActivity(CheckInReviewFlightsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val text = { id: Int -> review.findViewById<TextView>(id)!!.text.toString() }
        // The flight number keeps the leading zero it was stored with.
        assertTrue(text(R.id.flight_date_number_text).endsWith("Flight 01015"))
        assertEquals("Ada Byron", text(R.id.passenger_name_text))
        // The stored trip assigns no seat, which the review shows as N/A.
        assertEquals("N/A", text(R.id.passenger_seat_text))

        // The boarding pass button's selection starts with nobody chosen and checks in.
        val select = Robolectric.buildActivity(SelectPassengerActivity::class.java, Intent(screen.intent).setClass(env.app, SelectPassengerActivity::class.java)).setup().visible().get()
        env.await { names(select.findViewById(R.id.travelers_list)!!).isNotEmpty() }
        // Unlike the passenger list, this screen's first checkbox starts unchecked.
        assertFalse(select.findViewById<CheckBox>(R.id.checkbox)!!.isChecked)
        assertEquals(select.getString(R.string.check_in_verb), select.findViewById<TextView>(R.id.continue_button)!!.text.toString())
        // Its button, with nobody chosen, asks for a traveler and checks in nobody.
        select.findViewById<View>(R.id.continue_button)!!.performClick()
        shadowOf(select.mainLooper).idle()
        assertTrue(alerts(select).contains(select.getString(R.string.check_in_passenger_please_select_travelers)))
        assertNull(shadowOf(select).nextStartedActivity)
    }

    @Test
    fun theAddressFormRefusesAnUSAddressWithoutAValidZipAndKeepsAValidOne() {
        Country.create(JBApplication.getDatabaseHelper(), JSONObject("""{"Name":"canada","Code3":"CAN","Code2":"CA"}"""))
        Country.create(JBApplication.getDatabaseHelper(), JSONObject("""{"Name":"united states","Code3":"USA","Code2":"US"}"""))
        val passengers = passengerScreen()
        // Continuing with the default choice, the first passenger, leads to the review.
        passengers.findViewById<View>(R.id.continue_button)!!.performClick()
        shadowOf(passengers.mainLooper).idle()
        assertEquals(CheckInReviewFlightsActivity::class.java.name, shadowOf(passengers).nextStartedActivity.component!!.className)

        // Built without an intent; the form then loads the passenger on its own, so the test waits
        // for the name to appear.
        val form = Robolectric.buildActivity(CheckInInternationalAddressActivity::class.java).setup().visible().get()
        val field = { id: Int -> form.findViewById<EditText>(id)!! }
        env.await { form.findViewById<TextView>(R.id.passenger_name)!!.text.toString() == "Ada Byron" }
        field(R.id.street).setText("1 Main St")
        field(R.id.city).setText("Boston")
        field(R.id.state).setText("MA")
        // A four-digit zip brings up the invalid-zip alert and starts nothing.
        field(R.id.zip).setText("0211")
        form.onContinue(null)
        shadowOf(form.mainLooper).idle()
        assertTrue(alerts(form).contains(form.getString(R.string.sign_up_invalid_zip_error)))
        assertNull(shadowOf(form).nextStartedActivity)
        // Five letters are refused as well; only the absence of a start is checked here.
        field(R.id.zip).setText("ABCDE")
        form.onContinue(null)
        assertNull(shadowOf(form).nextStartedActivity)

        // Five digits pass, and the form moves on to the TSA requirements screen.
        field(R.id.zip).setText("02110")
        form.onContinue(null)
        assertEquals(CheckInTSARequirementsActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        // A new form instance fills in the saved street and zip, which shows the valid address was
        // kept.
        val again = Robolectric.buildActivity(CheckInInternationalAddressActivity::class.java).setup().visible().get()
        env.await { again.findViewById<EditText>(R.id.zip)!!.text.toString() == "02110" }
        assertEquals("1 Main St", again.findViewById<EditText>(R.id.street)!!.text.toString())
    }

    @Test
    fun theSeatMapsRowsAreDrawnAndATappedSeatIsAssigned() {
        val leg = JBApplication.getDatabaseHelper().itineraryLegDao.queryForAll().single()
        // Takes the first passenger from the leg's passenger infos by display name. The name was
        // stored in capitals but displays in mixed case.
        val passenger = leg.passengerLegInfos.map { it.itineraryPassenger }.first { it.displayFullName == "Ada Byron" }
        val controller = SeatMapDataController(env.app)
        val map = seatMap(controller, leg)

        var tapped: Seat? = null
        // The adapter's callback records whichever seat view is tapped.
        val adapter = SeatMapAdapter { tapped = it }
        adapter.setSeatMap(map)
        adapter.setPassenger(passenger)
        val parent = FrameLayout(env.app)
        // Each row is built fresh, with no view to recycle, so its class reflects the row type.
        val rows = (0 until adapter.count).map { adapter.getView(it, null, parent) }
        // Mint suites, Mint, two Even More Space rows, both exit rows in one view, two coach rows.
        assertEquals(listOf(SeatMapMintRowView::class, SeatMapMintRowView::class, SeatMapRowView::class, SeatMapRowView::class,
            SeatMapExitRowView::class, SeatMapRowView::class, SeatMapRowView::class), rows.map { it::class })
        // Reads the drawable level of the first visible seat in the second Mint row, the first
        // Even More Space row and the first coach row: 5, 1 and 0.
        assertEquals(listOf(5, 1, 0), listOf(rows[1], rows[2], rows[5]).map { seats(it).first().drawable.level })

        // The first visible seat of the first coach row is 7A.
        seats(rows[5]).first().performClick()
        assertEquals("7A", tapped!!.seatNumber)
        var assigned = false
        // Assigns the tapped seat under the trip's record locator, and any failure callback fails
        // the test with its message.
        controller.selectSeat("ABCDEF", leg, passenger, tapped, object : SeatMapDataController.AssignSeatListener {
            override fun onSeatAssigned(leg: ItineraryLeg, passenger: ItineraryPassenger, seat: Seat) { assigned = true }
            override fun onSeatAssignmentFailed(errorMessage: String?) = throw AssertionError(errorMessage)
        })
        env.await { assigned }
        // After assignment the leg holds 7A for that passenger, and a freshly fetched map marks 7A
        // unavailable.
        assertEquals("7A", leg.getSeatForPassenger(passenger.passengerSequence).seatNumber)
        assertFalse(seatMap(controller, leg).getSeat("7A").isAvailable)
    }

    @Test
    fun aLegAnHourAwayIsPastANinetyMinuteCheckInCutoffButNotAHalfHourOne() {
        val leg = JBApplication.getDatabaseHelper().itineraryLegDao.queryForAll().single()
        // Departure is 3,600,000 ms out. The call returns false for a 90-minute argument and true
        // for a 30-minute one, and it takes milliseconds.
        assertFalse(leg.isEstimatedDepartureBefore(90 * 60_000))
        assertTrue(leg.isEstimatedDepartureBefore(30 * 60_000))
    }

    /**
     * Passes origin 2, the record locator, and the id of the single stored segment, then waits
     * until the list shows names.
     */
    private fun passengerScreen() = Robolectric.buildActivity(CheckInPassengerActivity::class.java,
        Intent(env.app, CheckInPassengerActivity::class.java).putExtra("com.ralriren.RalriRenAndroid.Origin", 2)
            .putExtra("com.ralriren.RalriRenAndroid.ItineraryRecordLocator", "ABCDEF")
            .putExtra("com.ralriren.RalriRenAndroid.SegmentId", JBApplication.getDatabaseHelper().itinerarySegmentDao.queryForAll().single().id))
        .setup().visible().get().also { screen -> env.await { names(screen.findViewById(R.id.travelers_list)!!).isNotEmpty() } }

    /**
     * Collects the message argument of each JBAlert fragment, giving null where a fragment has no
     * arguments.
     */
    private fun alerts(screen: BaseActivity) = screen.supportFragmentManager.fragments.filterIsInstance<JBAlert>().map { it.arguments?.getString("message") }

    /**
     * Rows without a passenger name view, such as the continue row, are dropped by mapNotNull.
     */
    private fun names(rows: ViewGroup) = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.passenger_name_text)?.text?.toString() }

    /**
     * Recurses into nested row views, since one exit-row view holds two rows, and keeps only
     * visible images, so hidden seat slots are not counted.
     */
    private fun seats(row: View): List<ImageView> = (row as ViewGroup).let { group ->
        (0 until group.childCount).map { group.getChildAt(it) }.flatMap { if (it is ImageView) listOf(it) else if (it is SeatMapRowView) seats(it) else listOf() }
    }.filter { it.visibility == View.VISIBLE }

    /**
     * Turns the controller's callback into a blocking call: it waits until the listener sets the
     * map, and fails on the error callback.
     */
    private fun seatMap(controller: SeatMapDataController, leg: ItineraryLeg): SeatMap {
        var map: SeatMap? = null
        controller.getSeatMap(leg, object : SeatMapDataController.SeatMapListener {
            override fun onSeatMapDataReady(leg: ItineraryLeg, seatMap: SeatMap) { map = seatMap }
            override fun onSeatMapFailure(errorMessage: String?) = throw AssertionError(errorMessage)
        })
        env.await { map != null }
        return map!!
    }

    /** A trip of two, Charles already checked in, stored as the older trip lookup's answer is stored. */
    private fun storeTrip() {
        // Departure is one hour from now, in milliseconds.
        val departs = System.currentTimeMillis() + 3_600_000L
        val station = { code: String -> """{"Key":"$code","Value":{"Code":"$code","City":"$code","Name":"$code","CurrentVarianceMinutes":-300}}""" }
        // Builds one customer with a single leg. The sequence number is reused for the check-in
        // sequence and as the last digit of the ticket number.
        val customer = { sequence: Int, first: String, last: String, checkedIn: Boolean ->
            """{"CustomerSequence":"$sequence","Name":{"FirstName":"$first","LastName":"$last"},"LegInformation":[{"LegSequenceNumber":"1",
            "CheckInStatus":$checkedIn,"CheckInSequence":"$sequence","ETicketNumber":"279000000000$sequence","BoardingPassEligibility":true,"DHSStatus":0,"KnownTravelerValue":0}]}""" }
        // Dates use the /Date(ms)/ form. Arrival falls 4,800,000 ms, or 80 minutes, after
        // departure, and the segment counts down 1 hour.
        OlderTripStore(env.app).store(JSONObject("""{"RecordLocator":"ABCDEF","StationInformation":[${station("JFK")},${station("BOS")}],
            "SegmentInformation":[{"Key":"1","Value":{"SegmentSequence":"1","LegSequenceStart":"1","LegSequenceEnd":"1","CountdownHoursToETD":1,"SegmentType":"Domestic"}}],
            "Legs":[{"LegSequence":"1","FlightKey":{"FlightNumber":"01015","DepartureAirport":"JFK","ArrivalAirport":"BOS","OperatingAirlineCode":"B6",
            "FlightDate":"/Date($departs)/"},"ScheduledDepartureDateTime":"/Date($departs)/","ScheduledArrivalDateTime":"/Date(${departs + 4_800_000L})/"}],
            "Customers":[${customer(1, "ADA", "BYRON", false)},${customer(2, "CHARLES", "BABBAGE", true)}]}"""))
    }

    /**
     * Subclasses the controller only to reach updateItinerary and its databaseHelper from the
     * test.
     */
    private class OlderTripStore(context: Context) : ItineraryDataController(context) {
        fun store(trip: JSONObject) = updateItinerary(databaseHelper, trip)
    }
}
