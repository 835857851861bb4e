/*
 * Removes the stored hide marker for one itinerary, keyed by its record locator. The work runs on
 * the IO dispatcher after logging the class, the current thread and that locator.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ClearDeletionForItineraryUseCase(
    private val itineraryDao: ItineraryDao
) {

    suspend operator fun invoke(itinerary: Itinerary): Unit =
        withContext(Dispatchers.IO) { // Room write
            val tag = "itinerary hide: ${itinerary.recordLocator}"
            Timber.tag("Room write").d("${this.javaClass.simpleName} : ${Thread.currentThread()}${(" : $tag").takeIf { tag.isNotBlank() } ?: ""}")
            // The record locator is the only key given to the deletion, so the itinerary's other
            // fields play no part.
            itineraryDao.deleteHide(itinerary.recordLocator)
        }
}
