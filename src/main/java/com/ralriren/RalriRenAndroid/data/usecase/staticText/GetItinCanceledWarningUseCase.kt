/*
 * Reads the cancelled-itinerary warning from stored static text on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns itineraryCanceledWarning
 */
class GetItinCanceledWarningUseCase(
    private val staticTextDao: StaticTextDao
) {
    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        val staticText = staticTextDao.getStaticText()
        // Null when there is no record or the field is unset.
        return@withContext staticText?.myTripItineraryCancelled
    }
}
