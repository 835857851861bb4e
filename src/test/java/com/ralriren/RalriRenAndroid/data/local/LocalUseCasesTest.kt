/*
 * Tests local use cases against a fresh in-memory Room database that is built before each test and
 * closed after it. The tests cover splitting stored trips into upcoming and past lists, filtering
 * airports, and keeping one copy of a repeated recent search. storeTrip writes each trip as one
 * itinerary with one segment, one leg and one passenger, all keyed from the record locator. Use
 * cases are built directly from the database's DAOs, and their suspend calls run inside
 * runBlocking.
 */
package com.ralriren.RalriRenAndroid.data.local

import androidx.room.Room
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryHide
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetAllItinerariesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItineraryFilter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItinerarySorter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItineraryFilter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItinerarySorter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips.PartitionMyTripsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch.CreateOrUpdateRecentSearchUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch.DeleteRecentSearchUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch.GetRecentSearchesUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalUseCasesTest {
    private lateinit var db: Database

    @Before
    fun open() {
        // Main-thread queries are allowed because the tests call DAO methods directly on the test
        // thread. Robolectric runs that thread as the main thread, and Room would otherwise reject
        // the queries.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /**
     * Parent rows are inserted before the rows that point at them. The segment key is the record
     * locator plus "_1", and both the leg and the passenger reference that key.
     */
    private fun storeTrip(recordLocator: String, departure: Date) {
        val dao = db.itineraryDao()
        dao.insert(Itinerary(recordLocator, "Confirmed", true, false, false, false, false, false, true))
        // The fourth argument is the number of hours from now until departure: milliseconds
        // divided by 3,600,000. A departure one day ahead gives about 24.0; one five days back
        // gives about -120.0.
        dao.insert(ItinerarySegment("${recordLocator}_1", recordLocator, "1",
            (departure.time - System.currentTimeMillis()) / 3_600_000.0, "1", "1", ItinerarySegment.Type.DOMESTIC, true))
        dao.insert(ItineraryLeg(itinerarySegmentFk = "${recordLocator}_1", departureAirportCodeFk = "JFK",
            arrivalAirportCodeFk = "BOS", sequence = "1", departureTimeScheduled = departure,
            arrivalTimeScheduled = Date(departure.time + 3_600_000)))
        dao.insert(ItineraryPassenger("${recordLocator}_1", recordLocator, lastName = "LOVELACE", passengerSequence = "1"))
    }

    @Test
    fun myTripsListsUpcomingTripsSoonestFirstAndLeavesHiddenTripsOut() = runBlocking {
        // 86,400,000 ms is one day. The trips leave in 5 days, in 1 day, in 2 days, and 5 days
        // ago. Only HIDDEN is then marked hidden.
        val now = System.currentTimeMillis()
        storeTrip("LATER1", Date(now + 5 * 86_400_000L))
        storeTrip("SOONER", Date(now + 86_400_000L))
        storeTrip("HIDDEN", Date(now + 2 * 86_400_000L))
        storeTrip("PASTED", Date(now - 5 * 86_400_000L))
        db.itineraryDao().insert(ItineraryHide("HIDDEN", true))
        val dao = db.itineraryDao()
        // Partitions every stored itinerary with loadHiddenIfNull set. The test expects the hidden
        // trip in neither list. It expects the upcoming trips soonest first: SOONER at one day
        // before LATER1 at five. PASTED should be alone in the past list.
        val myTrips = PartitionMyTripsUseCase(UpcomingItineraryFilter(), PastItineraryFilter(),
            UpcomingItinerarySorter(), PastItinerarySorter(), dao)(GetAllItinerariesUseCase(dao)(), loadHiddenIfNull = true)
        assertEquals(listOf("SOONER", "LATER1"), myTrips.upcomingItineraries.map { it.recordLocator })
        assertEquals(listOf("PASTED"), myTrips.pastItineraries.map { it.recordLocator })
    }

    @Test
    fun blueCityAirportsExcludeTheGivenMetroAreaAndComeInNameOrder() = runBlocking {
        db.airportDao().insertAirports(listOf(
            Airport("LGA", name = "LaGuardia", isBlueCity = true, macCode = "NYC"),
            Airport("BOS", name = "Logan", isBlueCity = true),
            Airport("FLL", name = "Fort Lauderdale", isBlueCity = true, macCode = "MIA"),
            Airport("ORD", name = "O'Hare", isBlueCity = false)))
        // LGA is expected to drop out because its metro code matches the excluded code NYC. ORD
        // should drop out because it is not a blue city. The rest come back in name order, Fort
        // Lauderdale before Logan.
        val airports = GetAirportsUseCase(db.airportDao())(isRalrirenOnly = true, excludeMacs = true, excludeAirportCode = "NYC")
        assertEquals(listOf("FLL", "BOS"), airports.map { it.code })
    }

    @Test
    fun repeatingARecentSearchKeepsOneCopy() = runBlocking {
        val dao = db.recentSearchDao()
        val get = GetRecentSearchesUseCase(dao)
        val create = CreateOrUpdateRecentSearchUseCase(dao, DeleteRecentSearchUseCase(dao), get)
        // Every field except the search time and the destination is fixed, so the two BOS searches
        // differ only in when they were made.
        fun search(at: Long, destination: String = "BOS") = RecentSearch(isRoundTrip = false, originId = "JFK",
            destinationId = destination, departDate = Date(1_900_000_000_000), returnDate = null, numAdults = 1,
            numChildren = 0, numInfants = 0, fareType = FareType.DOLLARS, timeSearched = Date(at), promoCode = null, promoCodeDate = null)
        // Searches are made at 1,000, 2,000 and 3,000 ms. The second BOS search should replace the
        // first, leaving one BOS entry at 3,000 listed ahead of SFO at 2,000, newest first.
        create(search(1_000))
        create(search(2_000, "SFO"))
        create(search(3_000))
        assertEquals(listOf("BOS" to 3_000L, "SFO" to 2_000L), get().map { it.destinationId to it.timeSearched.time })
    }
}
