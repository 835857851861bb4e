/*
 * Holds the fast-path check-in state. loadFastPathOptions publishes the options offered by the
 * session's identify-PNR response, and moves stepIndex to 8 when any selected passenger is on
 * standby. startFastPath turns the modules the user picked into an ordered screen list and hands
 * it to the session. All work goes through currentSession, so when it is null nothing is published
 * or started.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInScreen
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel

class CheckInFastPathViewModel : BaseCheckInViewModel() {

    val fastPathOptions = EventLiveData<List<String>>()

    val stepIndex = MutableLiveData<Int>()

    init {
        // Starts at step 0 so observers get a value before loadFastPathOptions may change it.
        stepIndex.value = 0
    }

    fun cancelCheckIn() {
        currentSession?.beginCheckinCancellation()
    }

    fun loadFastPathOptions() {
        if (currentSession?.identifyPnrResponse == null) return

        val standbyIndex = 8
        // One standby passenger is enough to move the step; the loop does not stop early, so later
        // standby passengers only set the same value again.
        currentSession?.selectedPassengers?.forEach {
            if (it.checkinStatus.equals("STANDBY", true)) {
                stepIndex.value = standbyIndex
            }
        }

        fastPathOptions.value = currentSession?.identifyPnrResponse
                ?.response?.checkInOptionsResponse?.fastPathModule?.options
    }

    fun startFastPath(selectedModules: List<String>) {
        // Screens are added in a fixed order (itinerary, extras, bags, seats), whatever order
        // selectedModules lists them in.
        val screenList = mutableListOf<CheckInScreen>()
        if (selectedModules.contains("VIEW_ITINERARY")) {
            screenList.add(CheckInScreen.REVIEW_ITINERARY)
        }
        if (selectedModules.contains("ANCILLARY")) {
            screenList.add(CheckInScreen.EXTRAS)
        }
        if (selectedModules.contains("BAGGAGE")) {
            screenList.add(CheckInScreen.BAGS)
        }
        if (selectedModules.contains("CHANGE_SEAT")) {
            screenList.add(CheckInScreen.SEATS)
        }
        // Payment follows only when at least one of those four modules was picked; for example,
        // ["REPRINT_BP"] alone yields just PRE_CONFIRMATION, BOARDING_PASS.
        if (screenList.size > 0) {
            screenList.add(CheckInScreen.PAYMENT)
        }
        screenList.add(CheckInScreen.PRE_CONFIRMATION)
        if (selectedModules.contains("REPRINT_BP")) {
            screenList.add(CheckInScreen.BOARDING_PASS)
        }
        // Unless only reprinting, the confirmation screen comes right before the boarding pass
        if (!(selectedModules.contains("REPRINT_BP") && selectedModules.size == 1)) {
            // Removing first keeps BOARDING_PASS from appearing twice; for example,
            // ["BAGGAGE","REPRINT_BP"] gives BAGS, PAYMENT, PRE_CONFIRMATION, CONFIRMATION,
            // BOARDING_PASS, and an empty selection gives PRE_CONFIRMATION, CONFIRMATION,
            // BOARDING_PASS.
            screenList.remove(CheckInScreen.BOARDING_PASS)
            screenList.add(CheckInScreen.CONFIRMATION)
            screenList.add(CheckInScreen.BOARDING_PASS)
        }
        currentSession?.beginFastPath(screenList)
    }

}
