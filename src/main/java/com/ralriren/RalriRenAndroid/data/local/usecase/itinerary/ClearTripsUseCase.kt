/*
 * Clears stored trips through the itinerary DAO on the IO dispatcher, after logging the class and
 * current thread.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ClearTripsUseCase(
    private val itineraryDao: ItineraryDao

) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { // Room write
            val tag = "Clear Trips"
            // The tag is fixed and non-blank, so the " : Clear Trips" suffix is always added to
            // the log line.
            Timber.tag("Room write").d("${this.javaClass.simpleName} : ${Thread.currentThread()}${(" : $tag").takeIf { tag.isNotBlank() } ?: ""}")
            itineraryDao.clearTrips()
        }
    }
}
