/*
 * Loads the passenger-leg ids of one itinerary leg together with static text, then publishes both
 * as a Loaded state through a LiveData. The work runs in viewModelScope, so it is cancelled when
 * the view model is cleared.
 */
package com.ralriren.android.features.boardingpass

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.local.usecase.itinerary.GetPassengerAndLegIdsForItineraryLeg
import com.ralriren.android.data.usecase.staticText.GetStaticTextUseCase
import core.BaseViewModel
import livedata.CancelStateHolder
import livedata.ObserverMode
import kotlinx.coroutines.launch

class BoardingPassWrapperViewModel(
    private val getPassengerAndLegIdsForItineraryLeg: GetPassengerAndLegIdsForItineraryLeg,
    private val getStaticTextUseCase: GetStaticTextUseCase,
) : BaseViewModel() {

    private val textState = CancelStateHolder<BoardingPassState>(ObserverMode.PreferFirstObserver)

    val boardingPassState: LiveData<BoardingPassState> = textState

    fun loadBoardingPass(itineraryLegId: Int, selectedPassengers: List<String>) {
        viewModelScope.launch {

            var passengerLegIds = getPassengerAndLegIdsForItineraryLeg.invoke(itineraryLegId, false)

            // An empty selection keeps every passenger rather than none. For example, a selection
            // of ["A"] keeps only entries whose passengerId is "A".
            if (selectedPassengers.isNotEmpty()) {
                passengerLegIds = passengerLegIds.filter { it.passengerId in selectedPassengers }
            }

            val staticText = getStaticTextUseCase.invoke()
            textState.setValue(BoardingPassState.Loaded(passengerLegIds, staticText))
        }
    }

}
