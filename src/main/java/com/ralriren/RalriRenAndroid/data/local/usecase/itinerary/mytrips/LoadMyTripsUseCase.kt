/*
 * Builds the My Trips data on the IO dispatcher. It syncs airlines first, then loads every full
 * itinerary and every hide record and splits the itineraries into hidden and visible by record
 * locator. It writes a hide record for each hidden itinerary, then passes the visible list and the
 * hidden set to PartitionMyTripsUseCase, whose MyTrips result is returned.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips

import android.database.SQLException
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryHide
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SyncAirlineUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class LoadMyTripsUseCase(
    private val itineraryDao: ItineraryDao,
    private val syncAirlineUseCase: SyncAirlineUseCase,
    private val partitionMyTripsUseCase: PartitionMyTripsUseCase
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        Timber.tag("Room read").i(javaClass.simpleName)
        // Sync airlines
        syncAirlineUseCase.invoke()

        // Partition itineraries
        val itineraries = itineraryDao.fullItineraries()
        // A hash set gives constant-time lookups in the partition below, and duplicate locators
        // collapse into one entry.
        val hidden = itineraryDao.allHides().map { it.recordLocator }.toHashSet()
        // partition returns the matching itineraries first, so hidden ones land in the first list.
        val (hiddenItineraries, visibleItineraries) = itineraries.partition { it.recordLocator in hidden }

        // Store a hide record for every hidden itinerary
        hiddenItineraries.forEach {
            // A failed insert is logged and skipped, so one bad hide record does not abort the
            // whole load.
            try {
                itineraryDao.insert(ItineraryHide(it.recordLocator, true))
            } catch (exception: SQLException) {
                Timber.e(exception, "MyTrips load failure")
            }
        }
        // Query upcoming and past itineraries
        partitionMyTripsUseCase.invoke(visibleItineraries, hidden)
    }

}
