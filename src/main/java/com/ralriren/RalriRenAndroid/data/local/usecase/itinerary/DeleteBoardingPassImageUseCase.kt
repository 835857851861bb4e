/*
 * Clears the stored boarding pass images for every passenger leg of one itinerary. invoke loads
 * the full itinerary through the injected use case on the IO dispatcher. It walks the segments,
 * then their legs, then each leg's passenger infos. For each info it builds a new
 * ItineraryPassengerLegInfo that copies the info's fields but never sets boardingPassImage, so
 * that field takes the constructor's default. It then passes the new object to the DAO update.
 * blocking starts the same work in the class's own MainScope.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Set [ItineraryPassengerLegInfo.boardingPassImage] = `null` for all [ItineraryPassengerLegInfo] associated with [recordLocator].
 *
 * @param[itineraryDao] The Data Access Object from which to fetch the itinerary db representation associated
 * with [recordLocator].
 * @param[getItineraryByRecordLocatorUseCase] Retrieves the full db Itinerary representation for [recordLocator]
 */
class DeleteBoardingPassImageUseCase(
    private val itineraryDao: ItineraryDao,
    private val getItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase
) : CoroutineScope by MainScope() {

    /**
     * Despite the name, this does not wait. launch returns a Job at once, and invoke runs later on
     * MainScope, moving to IO inside. Callers that need the update finished can join the Job or
     * call invoke directly.
     */
    fun blocking(recordLocator: String?) = launch { invoke(recordLocator) }

    /**
     * @param[recordLocator] The record locator associated with the itinerary.
     */
    suspend operator fun invoke(recordLocator: String?) = withContext(Dispatchers.IO) {
        // A null lookup result or null segments ends the walk with no updates, and empty lists do
        // the same.
        getItineraryByRecordLocatorUseCase(recordLocator)?.segments?.forEach { segment ->
            segment.legs.forEach { leg ->
                leg.infos.forEach { passengerLegInfo ->
                    ItineraryPassengerLegInfo(
                        itineraryLegFk = passengerLegInfo.legInfo.itineraryLegFk,
                        itineraryPassengerFk = passengerLegInfo.legInfo.itineraryPassengerFk,
                        isCheckedIn = passengerLegInfo.legInfo.isCheckedIn,
                        checkInSequence = passengerLegInfo.legInfo.checkInSequence,
                        isBoardingPassEligible = passengerLegInfo.legInfo.isBoardingPassEligible,
                        dhsStatus = passengerLegInfo.legInfo.dhsStatus,
                        eTicketNumber = passengerLegInfo.legInfo.eTicketNumber,
                        knownTravelerValue = passengerLegInfo.legInfo.knownTravelerValue,
                        isEvenMoreSpeed = passengerLegInfo.legInfo.isEvenMoreSpeed,
                        isEvenMoreSpace = passengerLegInfo.legInfo.isEvenMoreSpace,
                        isEvenMoreSpacePlus = passengerLegInfo.legInfo.isEvenMoreSpacePlus,
                        isMosaic = passengerLegInfo.legInfo.isMosaic,
                        isMintCustomer = passengerLegInfo.legInfo.isMintCustomer,
                        isMintStudioCustomer = passengerLegInfo.legInfo.isMintStudioCustomer,
                        isNonRevBooking = passengerLegInfo.legInfo.isNonRevBooking,
                        bagCount = passengerLegInfo.legInfo.bagCount
                    ).let {
                        // Logs the scope class and thread before each update. The appended parts
                        // are empty strings, so no message suffix follows.
                        Timber.tag("Room write").d("${this@withContext::class.java.simpleName} : ${Thread.currentThread()}${if ("".isNotBlank()) " : " else ""}${""}")
                        // Issues one DAO call per passenger-leg info. For example, 2 segments with
                        // 2 legs each and 3 passenger infos per leg give 2 × 2 × 3 = 12 separate
                        // updates.
                        itineraryDao.updateBoardingPassImageForItineraryPassengerLeg(it)
                    }
                }
            }
        }
    }

}
