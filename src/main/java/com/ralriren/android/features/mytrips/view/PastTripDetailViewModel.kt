/*
 * Looks up the full itinerary of a past trip by record locator and publishes it once through
 * itineraryData. loadItinerary does a single lookup in viewModelScope and does not keep watching
 * for changes.
 */
package com.ralriren.android.features.mytrips.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralriren.android.data.dao.model.FullItinerary
import com.ralriren.android.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase

import kotlinx.coroutines.launch

import base.BaseViewModel

class PastTripDetailViewModel(private val getFullItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase) :BaseViewModel() {
    private val itineraryLiveData = MutableLiveData<FullItinerary>()
    val itineraryData: LiveData<FullItinerary> = itineraryLiveData

    fun loadItinerary(recordLocator: String) {
        viewModelScope.launch {
            val fullItinerary = getFullItineraryByRecordLocatorUseCase(recordLocator)
            // Uses value rather than postValue because viewModelScope resumes on the main thread.
            itineraryLiveData.value = fullItinerary
        }
    }
}
