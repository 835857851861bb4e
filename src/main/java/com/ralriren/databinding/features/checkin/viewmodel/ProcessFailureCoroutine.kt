package com.ralriren.databinding.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up the itinerary for the record locator after a failed check-in call and
 * posts either an itinerary event or a plain error event.
 */
internal class ProcessFailureCoroutine(
    private val model: CheckInSelectUpcomingSegmentViewModel,
    private val pnr: String,
    private val errorResponse: CheckInErrorResponse
) : suspend (CoroutineScope) -> Unit {

    /**
     * Posts CheckInEvent when an itinerary exists for the record locator, so the error can be
     * shown against it, otherwise only ErrorEvent.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val selectedSegment: FullItinerary? = model.getItineraryUseCase.invoke(pnr)
        if (selectedSegment != null) {
            // Writes the model's event holder directly, so the model's members must stay reachable
            // from this class.
            model._events.value =
                CheckInSelectUpcomingSegmentViewModel.CheckInViewState.CheckInEvent(
                    selectedSegment,
                    errorResponse,
                )
        } else {
            model._events.value =
                CheckInSelectUpcomingSegmentViewModel.CheckInViewState.ErrorEvent(
                    errorResponse,
                )
        }
    }
}
