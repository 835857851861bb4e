package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.database.SQLException
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryHide
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SyncAirlineUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LoadItinerariesUseCase(private val itineraryDao: ItineraryDao, private val syncAirlineUseCase: SyncAirlineUseCase) {

    fun blocking(
        filter: ItineraryFilter = AllItineraryFilter(),
        sorter: ItinerarySorter = PastItinerarySorter()
    ): List<FullItinerary> {
        // Blocks the calling thread until the suspend version finishes; calling this from the main
        // thread stalls the UI for the airline sync and all reads.
        return runBlocking { invoke(filter, sorter) }
    }

    /**
     * Returns a list of filtered, sorted itineraries.
     * @param filter the filter to apply to the itineraries. Default is all.
     * @param sorter the sort to apply to the filtered itineraries. Default is by start date, most recent first.
     */
    suspend operator fun invoke(
        filter: ItineraryFilter = AllItineraryFilter(),
        sorter: ItinerarySorter = PastItinerarySorter()
    ): List<FullItinerary> {
        return withContext(Dispatchers.IO) {
            writeThreadLog("Room read")

            // Sync airlines before reading itineraries
            syncAirlineUseCase()

            // Load itineraries, checking for any that are marked to hide
            val hideSet = HashSet<String>()
            val itineraries = itineraryDao.fullItineraries()

            // Hide records apply only to these two filters; with any other filter the set stays
            // empty and every itinerary is kept.
            if (filter is UpcomingItineraryFilter || filter is PastItineraryFilter) {
                val hides = itineraryDao.allHides()
                hides.forEach { hide ->
                    hideSet.add(hide.recordLocator)
                }
            }

            // An itinerary is hidden when its record locator matches any hide record, e.g. 5
            // itineraries with 2 hidden locators give 2 hidden and 3 kept.
            val (hideItinies, keepItinies) = itineraries.partition { hideSet.contains(it.recordLocator) }

            hideItinies.forEach { itinerary ->
                val itiHide = ItineraryHide(itinerary.recordLocator, true)
                // A failed write is only logged; the itinerary still stays out of the result.
                try {
                    itineraryDao.insert(itiHide)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }

            // Filtering runs after hidden itineraries are removed, so a filter never sees a hidden
            // one.
            val filteredItineraries = keepItinies.filter { filter(it) }

            sorter(filteredItineraries)
        }
    }

    interface ItineraryFilter {
        operator fun invoke(itinerary: FullItinerary): Boolean
    }

    interface ItinerarySorter {
        operator fun invoke(itineraries: List<FullItinerary>): List<FullItinerary>
    }
}
