/*
 * Sets the reminder flag of a stored leg on the IO dispatcher by loading the leg, copying it with
 * the new flag and inserting the copy; being non-operator, it is called as invoke().
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateReminderUseCase(private val itineraryDao: ItineraryDao) {

    suspend fun invoke(hasReminder: Boolean, legId: Int): Long? {
        return withContext(Dispatchers.IO) {
            // An unknown leg id yields null with no write; otherwise the result is the Long
            // returned by insert.
            itineraryDao.legForId(legId)?.run {
                // Inside run, plain this is the leg, so this@withContext names the coroutine scope
                // receiver instead.
                Timber.tag("Room write").d(
                    "${this@withContext.javaClass.simpleName} : ${Thread.currentThread()} : Leg Id: $legId"
                )
                itineraryDao.insert(copy(hasReminder = hasReminder))
            }
        }
    }
}
