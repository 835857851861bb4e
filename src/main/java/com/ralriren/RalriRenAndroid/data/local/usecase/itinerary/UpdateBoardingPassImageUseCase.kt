/*
 * Stores a new boarding pass image for one passenger leg on the IO dispatcher: the leg info is
 * given the bitmap, the write is logged with the current thread, and the DAO then persists the
 * leg.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import android.graphics.Bitmap
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateBoardingPassImageUseCase(private val itineraryDao: ItineraryDao) {

    suspend operator fun invoke(legInfo: ItineraryPassengerLegInfo, bitmap: Bitmap) {
        withContext(Dispatchers.IO) {
            // Runs before the DAO call so that the leg passed to it already carries the new image.
            legInfo.updateBoardingPassImage(bitmap)
            Timber.tag("Room write").d("${javaClass.simpleName} : ${Thread.currentThread()}")
            itineraryDao.updateBoardingPassImageForItineraryPassengerLeg(legInfo)
        }
    }
}
