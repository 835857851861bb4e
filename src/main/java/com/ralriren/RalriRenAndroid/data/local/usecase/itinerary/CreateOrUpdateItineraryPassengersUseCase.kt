/*
 * Rebuilds the passenger records of one itinerary on the IO dispatcher, first deleting the
 * existing passengers, then recreating each passenger from its wrapper and storing leg info for
 * its legs. For itineraries with exactly one segment, a passenger's already-checked-in value is
 * written onto the stored leg info of that segment. If any passenger that has leg information
 * arrives already checked in, and the call did not come from the mobile boarding pass flow, it
 * then waits for the boarding pass controller to add a pass for the first segment.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.FailureDataListener
import com.ralriren.RalriRenAndroid.data.controllers.MobileBoardingPassController
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerWrapper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class CreateOrUpdateItineraryPassengersUseCase(
    private val createOrUpdateItineraryPassengerLegInfoUseCase: CreateOrUpdateItineraryPassengerLegInfoUseCase,
    private val createOrUpdateItineraryPassengerUseCase: CreateOrUpdateItineraryPassengerUseCase,
    private val itineraryDao: ItineraryDao,
    private val deleteItineraryPassengersUseCase: DeleteItineraryPassengersUseCase
) {

    /**
     * legsMap, fromMBP and fromTravelModes are handed unchanged to the leg info use case for every
     * leg entry. fromMBP also stops the boarding pass request at the end, so a call from that flow
     * does not request another pass.
     */
    suspend operator fun invoke(
        itinerary: Itinerary,
        itineraryPassengers: List<JBesItineraryPassengerWrapper>,
        segments: List<ItinerarySegment>,
        legsMap: Map<String, ItineraryLeg>,
        fromMBP: Boolean,
        fromTravelModes: Boolean
    ) {
        withContext(Dispatchers.IO) {
            // Delete itinerary passenger first
            deleteItineraryPassengersUseCase.invoke(itinerary)

            // 1. Create itinerary passengers
            val itineraryPassengersList = mutableListOf<ItineraryPassenger>()

            // Set only for a passenger that has both leg information and a created entity. A
            // passenger with isAlreadyCheckedIn true but null legInformation does not trigger the
            // boarding pass request.
            var hasCheckedInOverride = false

            val logWriteMessage = "${this::class.java.simpleName} : ${Thread.currentThread()}"

            Timber.tag("Room write").d(logWriteMessage)

            itineraryPassengers.forEach { itineraryPassenger ->
                val itineraryPassengerEntity = createOrUpdateItineraryPassengerUseCase(
                    itinerary = itinerary,
                    passengerWrapper = itineraryPassenger
                )

                // 2. Override is already checked in after processing has occurred
                itineraryPassenger.isAlreadyCheckedIn?.let { isAlreadyCheckedIn ->
                    if (segments.size == 1) {
                        // Reads the legs already stored for this passenger, keyed by its record
                        // locator and passenger sequence.
                        val legs = itineraryDao.legsForPassenger(
                            passengerId = itineraryPassengerEntity?.recordLocatorAndPassengerSequence ?: ""
                        )
                        if (legs.isNotEmpty()) {
                            // With exactly one segment, only leg info whose leg belongs to that
                            // segment is changed.
                            val segmentId = segments[0].id
                            legs.forEach { leg ->
                                if (leg.leg?.itinerarySegmentFk == segmentId) {
                                    // The row is rebuilt with the new flag and then swapped in.
                                    // Deleting it by passenger and leg keys before inserting keeps
                                    // one row per passenger and leg pair.
                                    val legInfo = leg.legInfo.copy(isCheckedIn = isAlreadyCheckedIn)
                                    itineraryDao.deleteItineraryPassengerLegInfo(
                                        leg.legInfo.itineraryPassengerFk,
                                        leg.legInfo.itineraryLegFk
                                    )
                                    itineraryDao.insert(legInfo)
                                }
                            }
                        }
                    }
                }

                // 3. Create the leg info for each of the passenger's legs and note whether the passenger is already checked in
                itineraryPassenger.legInformation?.let { legInformation ->
                    if (itineraryPassengerEntity != null) {
                        // Only an explicit true counts, so a null or false value leaves the flag
                        // as it was.
                        if (itineraryPassenger.isAlreadyCheckedIn == true) {
                            hasCheckedInOverride = true
                        }
                        // Only passengers that have leg information are collected here.
                        itineraryPassengersList.add(itineraryPassengerEntity)
                        legInformation.forEach { itineraryPassengerLegInfo ->
                            createOrUpdateItineraryPassengerLegInfoUseCase.invoke(
                                legsMap,
                                itineraryPassengerEntity,
                                itineraryPassengerLegInfo,
                                fromMBP,
                                fromTravelModes
                            )
                        }
                    }
                }
            }

            // Example: three wrappers, one with isAlreadyCheckedIn true and leg information, and
            // fromMBP false. The flag is true, so the pass is requested once for segments[0], not
            // once per passenger.
            if (!fromMBP && hasCheckedInOverride) {
                // Request a mobile boarding pass for the first segment of the itinerary
                val segment = segments.firstOrNull()
                if (segment != null) {
                    val itineraryRecordLocatorFk = segments[0].itineraryRecordLocatorFk
                    // Shadows the itinerary parameter with the full stored itinerary for the first
                    // segment's record locator. The request needs this object and its primary
                    // passenger.
                    val itinerary = itineraryDao.fullItineraryForRecordLocator(itineraryRecordLocatorFk)
                    val passenger = itinerary?.primaryPassengerInfo?.passenger
                    if (itinerary != null && passenger != null) {
                        // Turns the controller's callbacks into a suspending call. It resumes with
                        // true when a pass is added and false on failure, and stays suspended
                        // until one of these two listeners runs.
                        val result = suspendCoroutine<Boolean> { continuation ->
                            MobileBoardingPassController.getInstance().requestMobileBoardingPass(
                                segment,
                                itinerary,
                                true,
                                true,
                                object : MobileBoardingPassController.OnBoardingPassAddedListener {
                                    override fun onBoardingPassAdded(
                                        fullSegment: FullSegment?,
                                        itineraryPassengerList: List<ItineraryPassenger>?
                                    ) {
                                        continuation.resume(true)
                                    }
                                },
                                null, object : FailureDataListener<String> {
                                    override fun onFailure(failureReason: String?) {
                                        continuation.resume(false)
                                    }
                                },
                            )
                        }

                        // The result is only logged, and invoke returns Unit whether the request
                        // succeeded or failed.
                        Timber.d("[DEBUG] Suspend: $result")
                    }
                }
            }
        }
    }
}
