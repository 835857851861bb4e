/*
 * Stores a batch of remote itineraries, one concurrent coroutine per item. Each coroutine wraps
 * the item with the airport cache and saves it. It then passes the item's record locator and
 * current segment sequences to the removed-segment step, and schedules alarms for each upcoming
 * segment of the saved result. The cache is refreshed once, before any wrapper is built.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesItem
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryMicroService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import timber.log.Timber

class CreateOrUpdateItinerariesUseCase(
    private val airportCache: AirportCache,
    private val alarmUtils: AlarmUtils,
    private val createOrUpdateItineraryUseCase: CreateOrUpdateItineraryUseCase,
    private val deleteRemovedItinerarySegmentsUseCase: DeleteRemovedItinerarySegmentsUseCase,
    private val throttleHelper: TtlPreferences
) {

    suspend operator fun invoke(
        itinerariesItems: List<ItinerariesItem>?,
        jobItineraryLoyalty: Job?
    ) = withContext(Dispatchers.IO) { // Room write
        if (itinerariesItems == null)
            return@withContext
        val tag = ""
        Timber.tag("Room write").d("${this.javaClass.simpleName} : ${Thread.currentThread()}${(" : $tag").takeIf { tag.isNotBlank() } ?: ""}")
        val start = System.nanoTime()
        val text = "Create Itineraries Persist Time"
        airportCache.refresh()
        val itineraryDeferrals = itinerariesItems.map { itinerary ->
            if (jobItineraryLoyalty?.isCancelled == true) {
                throttleHelper.throttle("itinerary_by_loyalty")
                return@withContext
            }

             async {
                val createdItineraryEntity = createOrUpdateItineraryUseCase(
                    JBesItineraryMicroService(itinerary, airportCache, true)
                )
                deleteRemovedItinerarySegmentsUseCase(
                    itinerary.recordLocator ?: "",
                    itinerary.segments?.mapNotNull { it.sequence } ?: emptyList()
                )
                createdItineraryEntity?.upcomingSegments?.forEach { upcomingSegmentEntity ->
                    alarmUtils.scheduleAlarms(
                        upcomingSegmentEntity
                    )
                }
            }
        }
        itineraryDeferrals.awaitAll()
        // Nanoseconds times 1e-6 gives milliseconds, so 2,500,000 ns logs 2.5.
        Timber.tag(text).d("Time elapsed ${(System.nanoTime() - start) * 1e-6}")
    }
}
