/*
 * Splits a list of itineraries into the upcoming and past lists of MyTrips on the IO dispatcher.
 * Hidden record locators come from the caller's set; if none is passed, they are read from the DAO
 * only when loadHiddenIfNull is true. Itineraries with those locators are dropped, then the
 * upcoming and past filters and sorters run on what remains.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItineraryFilter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItinerarySorter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItineraryFilter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItinerarySorter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PartitionMyTripsUseCase(
    private val upcomingFilter: UpcomingItineraryFilter,
    private val pastItineraryFilter: PastItineraryFilter,
    private val upcomingItinerarySorter: UpcomingItinerarySorter,
    private val pastItinerarySorter: PastItinerarySorter,
    private val itineraryDao: ItineraryDao
) {

    suspend operator fun invoke(
        itineraries: List<FullItinerary>,
        hiddenItinerariesRef: HashSet<String>? = null,
        loadHiddenIfNull: Boolean = false
    ) = withContext(Dispatchers.IO) {
        // Get hidden record locators if not passed an explicit set
        val hiddenRecordLocators = hiddenItinerariesRef ?: HashSet<String>().apply {
            // With no set passed and loadHiddenIfNull false, the set stays empty and nothing is
            // hidden.
            if (loadHiddenIfNull) {
                addAll(itineraryDao.allHides().map { it.recordLocator })
            }
        }

        // Remove hidden itineraries
        val publicItineraries = itineraries.filter { it.recordLocator !in hiddenRecordLocators }

        // Filter and sort upcoming itineraries
        val upcomingItineraries = upcomingItinerarySorter.invoke(publicItineraries.filter(upcomingFilter::invoke))
        // Filter and sort past itineraries
        val pastItineraries = pastItinerarySorter.invoke(publicItineraries.filter(pastItineraryFilter::invoke))
        // The two filters run independently, so an itinerary could appear in both lists or in
        // neither.
        MyTrips(upcomingItineraries, pastItineraries)
    }
}
