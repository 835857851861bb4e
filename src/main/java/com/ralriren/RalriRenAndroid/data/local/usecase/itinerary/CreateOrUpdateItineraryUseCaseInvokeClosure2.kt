/*
 * Runs one write pass of CreateOrUpdateItineraryUseCase as a suspend function object that receives
 * a CoroutineScope. It logs the scope class and thread. It then takes either the itinerary-only
 * path or the full path, which also gets the fromMBP and fromTravelModes flags. Last, it reads the
 * full itinerary for the wrapper's record locator back from the DAO.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryWrapper

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope

internal class CreateOrUpdateItineraryUseCaseInvokeClosure2(
    private val itineraryOnly: Boolean,
    private val createOrUpdateItineraryUseCase: CreateOrUpdateItineraryUseCase,
    private val itineraryWrapper: JBesItineraryWrapper,
    private val fromMBP: Boolean,
    private val fromTravelModes: Boolean
) : suspend (CoroutineScope) -> FullItinerary? {

    override suspend fun invoke(scope: CoroutineScope): FullItinerary? {
        val message = "isItineraryOnly : $itineraryOnly"
        Timber.tag("Room write").d("${scope::class.java.simpleName} : ${Thread.currentThread()}${if (message.isNotBlank()) " : $message" else ""}")
        if (itineraryOnly) {
            createOrUpdateItineraryUseCase.createOrUpdateItineraryOnly(itineraryWrapper)
        } else {
            createOrUpdateItineraryUseCase.createOrUpdateItinerary(itineraryWrapper, fromMBP, fromTravelModes)
        }
        // The read comes after whichever write ran, so the returned value reflects what was just
        // stored.
        return createOrUpdateItineraryUseCase.itineraryDao.fullItineraryForRecordLocator(itineraryWrapper.recordLocator)
    }
}
