/*
 * Keeps the itinerary of an upcoming trip up to date, along with cached static text and a loading
 * flag for the screen. loadItinerary starts two independent coroutines. One fills staticText once,
 * and the other collects the itinerary flow for the record locator, posting every emission to
 * itineraryData.
 */
package com.ralriren.android.features.mytrips.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralriren.android.data.dao.model.FullItinerary
import com.ralriren.android.data.local.model.statictext.StaticText
import com.ralriren.android.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorAsFlowUseCase
import com.ralriren.android.data.usecase.staticText.GetStaticTextUseCase

import kotlinx.coroutines.launch

import base.BaseViewModel

import state.CancelStateHolder

class UpcomingTripViewModel(
    private val getStaticTextUseCase: GetStaticTextUseCase,
    private val getFullItineraryByRecordLocatorAsFlowUseCase: GetFullItineraryByRecordLocatorAsFlowUseCase
) : BaseViewModel() {
    /**
     * Stays null until the first fetch finishes, so readers must cope with null.
     */
    var staticText: StaticText? = null
    private val itineraryLiveData = MutableLiveData<FullItinerary>()
    val itineraryData: LiveData<FullItinerary> = itineraryLiveData
    private val loadingData = CancelStateHolder()
    val loadingStatus: LiveData<Boolean> = loadingData

    fun loadItinerary(recordLocator: String) {
        viewModelScope.launch {
            // The cache check means later calls to loadItinerary do not fetch static text again.
            if (staticText == null) {
                staticText = getStaticTextUseCase.invoke()
            }
        }
        viewModelScope.launch {
            val fullItinerary = getFullItineraryByRecordLocatorAsFlowUseCase(recordLocator)
            fullItinerary.collect { itinerary ->
                itineraryLiveData.postValue(itinerary)
            }
        }
    }

    /**
     * Only ever sets the flag to true. Nothing in this class sets it back to false.
     */
    fun showLoading() {
        loadingData.value = true
    }
}
