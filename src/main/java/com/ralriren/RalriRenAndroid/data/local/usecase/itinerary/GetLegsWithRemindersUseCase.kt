/*
 * Lists every leg that the DAO's legsWithReminders query returns, with the read done on the IO
 * dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLegsWithRemindersUseCase(
    private val itineraryDao: ItineraryDao
) {
    /**
     * The declared type is non-null, so no matches gives an empty list, not null.
     */
    suspend operator fun invoke(): List<ItineraryLeg> = withContext(Dispatchers.IO) {
        itineraryDao.legsWithReminders()
    }
}
