/*
 * Deletes the itinerary stored under a record locator on the IO dispatcher, first writing a debug
 * log line tagged "Room write" that names the thread and the locator.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteItineraryByRecordLocatorUseCase (private val itineraryDao: ItineraryDao) {
    suspend operator fun invoke(recordLocator: String): Unit = withContext(Dispatchers.IO) {

        // Log the execution for debugging
        StringBuilder().apply {
            // Logs the class of the withContext scope receiver, not of this use case, followed by
            // the current thread.
            append(this@withContext::class.java.simpleName)
            append(" : ")
            append(Thread.currentThread())
            // A blank locator is left out of the log line but is still passed to the delete below.
            if(recordLocator.isNotBlank()) {
                append(" : ")
                append(recordLocator)
            }
        }.toString().let { threadInfo -> Timber.tag("Room write").d(threadInfo)}

        itineraryDao.delete(recordLocator)
    }
}
