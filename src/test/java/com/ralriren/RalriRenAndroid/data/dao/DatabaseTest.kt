package com.ralriren.RalriRenAndroid.data.dao

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.utilities.FlightStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseTest {
    private lateinit var db: Database

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun anItineraryComesBackWholeWithItsSegmentLegAirportsAndPassenger() {
        db.airportDao().insertAirports(listOf(
            Airport("JFK", city = "New York", isBlueCity = true, macCode = "NYC"),
            Airport("BOS", city = "Boston", isBlueCity = true)))
        val dao = db.itineraryDao()
        dao.insert(Itinerary("ABCDEF", "Confirmed", true, false, false, false, false, false, true))
        dao.insert(ItinerarySegment("ABCDEF_1", "ABCDEF", "1", null, "1", "1", ItinerarySegment.Type.DOMESTIC, true))
        val departure = Date(System.currentTimeMillis() + 3_600_000)
        val legId = dao.insert(ItineraryLeg(itinerarySegmentFk = "ABCDEF_1", departureAirportCodeFk = "JFK",
            arrivalAirportCodeFk = "BOS", flightNumber = "0123", sequence = "1", departureTimeScheduled = departure,
            flightStatus = FlightStatus.of("Delayed"), departureAirportName = "Kennedy", arrivalAirportName = "Logan")).toInt()
        dao.insert(ItineraryPassenger("ABCDEF_1", "ABCDEF", firstName = "ADA", lastName = "LOVELACE", passengerSequence = "1"))
        dao.insert(ItineraryPassengerLegInfo(legId, "ABCDEF_1", isCheckedIn = true, checkInSequence = 1))

        val full = dao.fullItineraryForRecordLocator("ABCDEF")!!
        val leg = full.segments.single().legs.single()
        assertEquals("0123", leg.itineraryLeg.flightNumber)
        assertEquals(departure, leg.itineraryLeg.departureTimeScheduled)
        assertTrue(leg.itineraryLeg.flightStatus!!.isDelayed)
        assertEquals("Boston", leg.arrivalAirport!!.city)
        assertEquals("NYC", leg.departureAirport!!.macCode)
        assertEquals("LOVELACE", full.primaryPassengerInfo!!.passenger.lastName)
        assertTrue(leg.infos.single().legInfo.isCheckedIn)
    }
}
