/*
 * Saves a batch of itinerary legs on the IO dispatcher. Each leg wrapper that is not a fake Sabre
 * segment goes through the single-leg use case, and then each of its seats goes through the seat
 * use case. Each stored leg is collected by its sequence. Only on a full refresh (neither MBP nor
 * travel modes) are the segments and the written leg ids then passed to DeleteOrphanedLegsUseCase.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegWrapper
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateItineraryLegsUseCase(private val createOrUpdateItineraryLegSeatUseCase: CreateOrUpdateItineraryLegSeatUseCase,
                                         private val createOrUpdateItineraryLegUseCase: CreateOrUpdateItineraryLegUseCase,
                                         private val deleteOrphanedLegsUseCase: DeleteOrphanedLegsUseCase) {

    suspend operator fun invoke(segments: ArrayList<ItinerarySegment>, legsWrapper: List<JBesItineraryLegWrapper>,
                        fromMBP: Boolean, fromTravelModes: Boolean): Map<String, ItineraryLeg> =

            withContext(Dispatchers.IO) {
                // Keyed by leg sequence, so if two wrappers give the same sequence, the later leg
                // replaces the earlier one.
                val legsMap: MutableMap<String, ItineraryLeg> = HashMap(legsWrapper.size)
                // Nullable because a stored leg's id can be null; nulls are dropped before the
                // deletion call.
                val updatedLegIds = mutableListOf<Int?>()

                Timber.tag("Room write").d(this.javaClass.simpleName + " : " + Thread.currentThread() + (if ("".isNotBlank()) " : " + "" else ""))

                for (jBesItineraryLeg in legsWrapper) {
                    if (jBesItineraryLeg.isFakeSabreSegment) continue
                    // A null result skips the leg entirely: its seats are not written, and it is
                    // neither recorded nor returned.
                    createOrUpdateItineraryLegUseCase.invoke(segments, jBesItineraryLeg)?.let { itineraryLeg ->
                        jBesItineraryLeg.seats?.forEach {
                            createOrUpdateItineraryLegSeatUseCase.invoke(itineraryLeg, it, fromMBP, fromTravelModes)
                        }
                        updatedLegIds.add(itineraryLeg.id)
                        legsMap[itineraryLeg.sequence] = itineraryLeg
                    }
                }

                // The deletion call is skipped when no leg was written, so it never receives an
                // empty id list.
                if (!fromMBP && !fromTravelModes && segments.isNotEmpty() && updatedLegIds.isNotEmpty()) {
                    deleteOrphanedLegsUseCase.invoke(segments, updatedLegIds.filterNotNull())
                }

                // Returns a read-only copy of the map.
                legsMap.toMap()
            }
}
