/*
 * Sets or clears the reminder flag on one stored itinerary leg: it loads the leg by id on the IO
 * dispatcher, logs the write, then saves a copy carrying the new flag through the DAO's insert.
 */
package com.ralriren.android.data.local.usecase.itinerary

import com.ralriren.android.data.dao.ItineraryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.DebugLog

class UpdateReminderUseCase(private val itineraryDao: ItineraryDao) {
    suspend operator fun invoke(hasReminder: Boolean, legId: Int): Long? {
        return withContext(Dispatchers.IO) {
            // If no leg has this id, nothing is logged or written and null is returned; otherwise
            // the result is insert's Long.
            itineraryDao.legForId(legId)?.let { leg ->
                // Log the database write with the calling scope and thread
                val details = "Leg Id: $legId"
                val message = StringBuilder()
                message.append(this@withContext.javaClass.simpleName)
                message.append(" : ")
                message.append(Thread.currentThread())
                if (details.isNotBlank()) {
                    message.append(" : ")
                    message.append(details)
                }
                DebugLog.tag("Room write").log(message.toString())
                itineraryDao.insert(leg.copy(hasReminder = hasReminder))
            }
        }
    }
}
