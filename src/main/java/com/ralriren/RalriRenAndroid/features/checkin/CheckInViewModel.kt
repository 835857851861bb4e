package com.ralriren.RalriRenAndroid.features.checkin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.data.controllers.ItinerariesByLoyaltyController
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetAllSegmentsWithItinerariesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The upcoming segments of [CheckInSelectUpcomingSegmentFragment] (written from its calls): the
 * stored trips' segments ([startLoading] reads them into [getItineraryData]) and the signed-in
 * member's trips refreshed from the backend ([loadItineraries]).
 */
class CheckInViewModel(
    private val getAllSegmentsWithItinerariesUseCase: GetAllSegmentsWithItinerariesUseCase,
    private val itinerariesByLoyaltyController: ItinerariesByLoyaltyController
) : ViewModel() {

    private val itineraryData = MutableLiveData<MutableList<SegmentWithItinerary>>()

    fun getItineraryData(): LiveData<MutableList<SegmentWithItinerary>> = itineraryData

    private var load: Job? = null

    /**
     * Reads the stored segments and posts them, on the main thread; a read still running (before
     * a refresh stored the trips again) is cancelled, so its older list can't land last.
     */
    fun startLoading() {
        load?.cancel()
        load = viewModelScope.launch {
            itineraryData.value = getAllSegmentsWithItinerariesUseCase().toMutableList()
        }
    }

    /** Fetches the member's trips and stores them; [listener] hears the outcome on the main thread. */
    fun loadItineraries(forceRefresh: Boolean, listener: ItinerariesByLoyaltyController.Listener) {
        viewModelScope.launch(Dispatchers.IO) {
            itinerariesByLoyaltyController.updateItineraries(forceRefresh, listener)
        }
    }
}
