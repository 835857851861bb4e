package com.ralriren.android.features.checkin.viewmodel

import android.text.TextUtils
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.features.checkin.view.ExpandingTravelerDetailView
import kotlinx.coroutines.CoroutineScope

class CheckInSelectTravelersListViewModel {

    /**
     * Runs as a coroutine body; it reads the view state of each traveler row once and never
     * changes the rows.
     */
    private class SelectTravelersWork(
        private val passengers: List<ExpandingTravelerDetailView>,
        private val model: CheckInSelectTravelersListViewModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val selectedPassengers = mutableListOf<CheckInPassengerRequest>()
            val selectedInfants = mutableListOf<CheckInPassengerRequest>()

            // If there is a TrueBlue number, update it on the session
            for (it in passengers) {
                val tbNumber = it.trueBlueNumber
                val checkInPassenger = it.passenger

                // don't overwrite FFNs
                val fqtvInfo = checkInPassenger?.fqtvInfo
                val currentFQTVNumber = fqtvInfo?.number
                // A passenger counts as having no frequent flyer number when the info is absent or
                // its number is null or empty; only then may a TrueBlue number replace it.
                val noFFNNumber = fqtvInfo == null || TextUtils.isEmpty(currentFQTVNumber)
                if (!TextUtils.isEmpty(tbNumber) && noFFNNumber) {
                    val drawableLookup = model.drawableLookup()
                    drawableLookup?.updateTrueBlueNumber(it.passenger?.ordinal, tbNumber, CheckInCallback())
                }
                if (it.isChecked) {
                    // check-in this passenger
                    val requests = it.buildRequests(model.passengersByOrdinal)
                    selectedPassengers.addAll(requests)

                    // is there an infant?
                    if (it.infantPassenger != null) {
                        // Infant requests are kept in their own list and only added when the adult
                        // is checked, so unchecked adults never carry an infant into selection.
                        selectedInfants.add(it.getInfantRequest(model.passengersByOrdinal))
                    }
                }
            }

            // select the chosen passengers on the session
            val drawableLookup = model.drawableLookup()
            // Selection happens once, after the loop, with every checked passenger; an empty list
            // is still sent when nobody is checked.
            drawableLookup?.selectTravelers(selectedPassengers, selectedInfants, false)

            // prepare to show all boarding passes for the selected passengers
            val drawableLookup2 = model.drawableLookup()
            drawableLookup2?.showBoardingPasses(
                selectedPassengers,
                CheckInCallback(
                    { throwable ->
                        model.loading.value = false
                        // A thrown failure still clears loading but posts a null error, so only an
                        // error response reaches observers as a visible error.
                        model.checkInError.value = null
                    },
                    { errorResponse ->
                        model.loading.value = false
                        model.checkInError.value = errorResponse
                    }
                )
            )
        }
    }
}
