/*
 * Checks the Room Database schema and the itinerary DAO. Two tests use an in-memory database that
 * is opened before each test and closed after it, with main-thread queries allowed so DAO calls
 * run inline. The migration test instead builds an on-disk file, rewrites it with raw SQLite into
 * the older shape, and reopens it through Room. Rows are inserted parent first: itinerary,
 * segment, leg, passenger, then per-leg passenger info keyed by the leg's generated id.
 */
package com.ralriren.RalriRenAndroid.data.dao

import android.database.sqlite.SQLiteDatabase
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
        // Only JFK gets a macCode. The leg later reads it back through its departure airport and
        // reads BOS's city through its arrival airport.
        db.airportDao().insertAirports(listOf(
            Airport("JFK", city = "New York", isBlueCity = true, macCode = "NYC"),
            Airport("BOS", city = "Boston", isBlueCity = true)))
        val dao = db.itineraryDao()
        dao.insert(Itinerary("ABCDEF", "Confirmed", true, false, false, false, false, false, true))
        dao.insert(ItinerarySegment("ABCDEF_1", "ABCDEF", "1", null, "1", "1", ItinerarySegment.Type.DOMESTIC, true))
        val departure = Date(System.currentTimeMillis() + 3_600_000)
        // insert returns the generated row id as a Long. It is narrowed to Int because the
        // passenger leg info refers to the leg by that id.
        val legId = dao.insert(ItineraryLeg(itinerarySegmentFk = "ABCDEF_1", departureAirportCodeFk = "JFK",
            arrivalAirportCodeFk = "BOS", flightNumber = "0123", sequence = "1", departureTimeScheduled = departure,
            flightStatus = FlightStatus.of("Delayed"), departureAirportName = "Kennedy", arrivalAirportName = "Logan")).toInt()
        dao.insert(ItineraryPassenger("ABCDEF_1", "ABCDEF", firstName = "ADA", lastName = "LOVELACE", passengerSequence = "1"))
        dao.insert(ItineraryPassengerLegInfo(legId, "ABCDEF_1", isCheckedIn = true, checkInSequence = 1))

        // One read assembles the relations: segments, their legs with both airports and
        // per-passenger infos, and the primary passenger.
        val full = dao.fullItineraryForRecordLocator("ABCDEF")!!
        val leg = full.segments.single().legs.single()
        assertEquals("0123", leg.itineraryLeg.flightNumber)
        assertEquals(departure, leg.itineraryLeg.departureTimeScheduled)
        // The status is stored through FlightStatus.of("Delayed") and must come back as an object
        // that reports isDelayed.
        assertTrue(leg.itineraryLeg.flightStatus!!.isDelayed)
        assertEquals("Boston", leg.arrivalAirport!!.city)
        assertEquals("NYC", leg.departureAirport!!.macCode)
        assertEquals("LOVELACE", full.primaryPassengerInfo!!.passenger.lastName)
        assertTrue(leg.infos.single().legInfo.isCheckedIn)
    }

    @Test
    fun aLegIsFoundByItsFlightNumberAndFlightDate() {
        val dao = db.itineraryDao()
        dao.insert(Itinerary("ABCDEF", "Confirmed", true, false, false, false, false, false, true))
        dao.insert(ItinerarySegment("ABCDEF_1", "ABCDEF", "1", null, "1", "1", ItinerarySegment.Type.DOMESTIC, true))
        // Integer division truncates to a whole UTC day: 1,800,000,000,000 / 86,400,000 = 20,833,
        // and 20,833 × 86,400,000 = 1,799,971,200,000. The departure below is 50,400,000 ms (14
        // hours) later, so the query's date differs from the departure time.
        val flightDate = Date(1_800_000_000_000 / 86_400_000 * 86_400_000)
        val legId = dao.insert(ItineraryLeg(itinerarySegmentFk = "ABCDEF_1", departureAirportCodeFk = "JFK",
            arrivalAirportCodeFk = "BOS", flightNumber = "0123", sequence = "1",
            departureTimeScheduled = Date(flightDate.time + 14 * 3_600_000), flightDate = flightDate)).toInt()

        assertEquals(legId, dao.legByFlight("0123", flightDate, "JFK", "BOS")?.id)
    }

    @Test
    fun version81ItineraryKeepsItsSelfServiceUrlThroughTheMigrationTo82() {
        val app = RuntimeEnvironment.getApplication()
        // Opening the writable database once makes Room create the file at the current schema
        // before it is rewritten below.
        Room.databaseBuilder(app, Database::class.java, "migration.db").build().apply { openHelper.writableDatabase; close() }
        // back to the version 81 schema: the column still had its old name
        SQLiteDatabase.openDatabase(app.getDatabasePath("migration.db").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            // Renaming the column and inserting a row under the old name gives the migration
            // existing data to carry over.
            execSQL("ALTER TABLE itinerary RENAME COLUMN self_service_url TO irop_self_service_url")
            execSQL("INSERT INTO itinerary (record_locator, is_soon, is_near_future, is_distant_future, is_arrived_mode, should_delete, is_non_rev_booking, is_itinerary_by_loyalty, is_updating, is_subscribed_to_events, is_subscribed_to_silent_push_events, irop_self_service_url) VALUES ('ABCDEF', 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 'https://example.test/rebook')")
            // Setting the SQLite user version to 81 makes Room's next open of this file treat it
            // as version 81 and migrate it.
            version = 81
            close()
        }
        val migrated = Room.databaseBuilder(app, Database::class.java, "migration.db").allowMainThreadQueries().build()
        // Reopening under the same name runs the migration, and the row must come back with its
        // URL under selfServiceUrl.
        assertEquals("https://example.test/rebook", migrated.itineraryDao().itineraryByRecordLocator("ABCDEF")!!.selfServiceUrl)
        migrated.close()
    }
}
