/*
 * Builds and stores one passenger's info for one itinerary leg from a JBes wrapper, returning the
 * saved model or null on failure. The invoke call finds the leg in legMap by the wrapper's leg
 * sequence and loads any stored record for that leg and passenger. It merges that record with the
 * wrapper through BaseViewModel, then replaces the row through ItineraryDao, all on the IO
 * dispatcher.
 */
package com.ralriren.android.data.local.usecase.itinerary

import android.database.SQLException
import com.fullstory.FS
import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.local.model.error.InvalidJBesDataException
import com.ralriren.android.data.local.model.error.JBesException
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.android.data.local.model.jbeswrapper.JBesItineraryPassengerLegInfoWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import md.BaseViewModel
import zk.DebugLog

class CreateOrUpdateItineraryPassengerLegInfoUseCase(
    private val getItineraryPassengerLegInfoUseCase: GetItineraryPassengerLegInfoUseCase,
    private val itineraryDao: ItineraryDao,
) {

    /**
     * Caught failures are logged and become a null result, so callers must read null as nothing
     * saved; other exception types reach the caller.
     */
    suspend operator fun invoke(
        legMap: Map<String, ItineraryLeg>?,
        itineraryPassenger: ItineraryPassenger,
        newPassengerLegInfo: JBesItineraryPassengerLegInfoWrapper,
        fromMBP: Boolean
    ): ItineraryPassengerLegInfo? {
        return withContext(Dispatchers.IO) {
            try {
                val legSequence = newPassengerLegInfo.legSequence
                // The leg sequence is the key into legMap, so a null or empty one stops the call
                // before any read or write.
                if (legSequence.isNullOrEmpty()) throw InvalidJBesDataException("Leg sequence is missing.")
                // When legMap is null or lacks the key, itineraryLeg is null and that null is
                // passed on to both the lookup and the merge below.
                val itineraryLeg = legMap?.get(legSequence)
                val persistedItineraryPassengerLegInfo =
                    getItineraryPassengerLegInfoUseCase(itineraryLeg, itineraryPassenger)
                val itineraryPassengerLegInfo = BaseViewModel.createItineraryPassengerLegInfo(
                    itineraryLeg, itineraryPassenger,
                    persistedItineraryPassengerLegInfo, newPassengerLegInfo, fromMBP
                )
                    ?: throw InvalidJBesDataException("Itinerary passenger leg info is missing.")
                // Logs the coroutine scope and current thread of the database write
                DebugLog.tag("Room write").log("${javaClass.simpleName} : ${Thread.currentThread()}")
                // Delete-then-insert replaces any existing row for this passenger and leg instead
                // of updating it in place; when no leg was found, -1 is passed as the leg id.
                itineraryDao.deleteAndInsertItineraryPassengerLegInfo(
                    itineraryPassenger.recordLocatorAndPassengerSequence,
                    itineraryLeg?.id ?: -1,
                    itineraryPassengerLegInfo
                )
                return@withContext itineraryPassengerLegInfo
            } catch (e: JBesException) {
                FS.log_e(TAG, "Failed to create or update ItineraryPassengerLegInfo.", e)
            } catch (e: SQLException) {
                FS.log_e(TAG, "Failed to create or update ItineraryPassengerLegInfo.", e)
            }
            // Reached only after a caught failure, because the success path returns early from
            // withContext.
            null
        }
    }

    companion object {

        val TAG = ItineraryPassengerLegInfo::class.java.simpleName
    }
}
