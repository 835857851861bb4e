/*
 * Sets a new status on an itinerary that is already stored, working on the IO dispatcher. It looks
 * the itinerary up by record locator through the injected use case, copies it with the new status
 * and writes the copy back through the DAO insert. A null or empty locator or status is logged,
 * and nothing is written.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateItineraryStatusUseCase(private val itineraryDao: ItineraryDao,
                                           private val getItineraryByRecordLocatorUseCase: GetItineraryByRecordLocatorUseCase
) {

    suspend operator fun invoke(recordLocator: String?, itineraryStatus: String?): Unit = withContext(Dispatchers.IO) {
        if (recordLocator.isNullOrEmpty()) {
            Timber.e("[DEBUG] Missing record locator")
            return@withContext
        }
        if (itineraryStatus.isNullOrEmpty()) {
            Timber.e("[DEBUG] Missing itinerary status")
            return@withContext
        }

        Timber.tag("Room write").d("${this::class.java.simpleName} : ${Thread.currentThread()}${if ("".isNotBlank()) " : " else ""}${""}")
        // If no itinerary matches the locator, the ?. chain yields null and no write happens, so
        // this path only updates existing rows.
        val itinerary = getItineraryByRecordLocatorUseCase(recordLocator)?.copy(itineraryStatus = itineraryStatus)
        itinerary?.let {
            itineraryDao.insert(it)
        }
    }

}
