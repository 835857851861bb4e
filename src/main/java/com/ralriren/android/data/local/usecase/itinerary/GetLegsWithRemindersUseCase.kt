/*
 * Fetches the itinerary legs returned by the DAO's reminder query, switching to the IO dispatcher
 * so the database read stays off the caller's thread.
 */
package com.ralriren.android.data.local.usecase.itinerary

import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLegsWithRemindersUseCase(private val itineraryDao: ItineraryDao) {
    suspend operator fun invoke(): List<ItineraryLeg> {
        return withContext(Dispatchers.IO) {
            itineraryDao.legsWithReminders()
        }
    }
}
