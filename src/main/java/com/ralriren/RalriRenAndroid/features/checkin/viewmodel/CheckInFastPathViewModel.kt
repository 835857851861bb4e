/*
 * Turns the check-in modules a user picked into an ordered list of CheckInScreen values and passes
 * it to the shared session. The same session is used to cancel check-in. loadFastPathOptions reads
 * the selectable options from the session's PNR identification response and publishes them once
 * through fastPathOptions. It also sets statusCode when a selected passenger is on standby. Each
 * call goes through the nullable session from BaseCheckInViewModel and does nothing when it is
 * absent.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInScreen

import java.util.ArrayList

class CheckInFastPathViewModel : BaseCheckInViewModel() {
    val fastPathOptions = SingleLiveEvent<List<String>?>()
    val statusCode = MutableLiveData<Int>().apply { value = 0 }

    /**
     * The order comes from the fixed sequence of checks, not from the input order. For [BAGGAGE]
     * the result is BAGS, PAYMENT, PRE_CONFIRMATION, CONFIRMATION, BOARDING_PASS. For [REPRINT_BP]
     * alone it is PRE_CONFIRMATION, BOARDING_PASS.
     */
    fun startFastPath(selectedModules: List<String>) {
        val screens: MutableList<CheckInScreen> = ArrayList()
        if (selectedModules.contains("VIEW_ITINERARY")) screens.add(CheckInScreen.REVIEW_ITINERARY)
        if (selectedModules.contains("ANCILLARY")) screens.add(CheckInScreen.EXTRAS)
        if (selectedModules.contains("BAGGAGE")) screens.add(CheckInScreen.BAGS)
        if (selectedModules.contains("CHANGE_SEAT")) screens.add(CheckInScreen.SEATS)
        // PAYMENT is added only when at least one of the four module screens above was added.
        if (screens.size > 0) screens.add(CheckInScreen.PAYMENT)
        screens.add(CheckInScreen.PRE_CONFIRMATION)
        if (selectedModules.contains("REPRINT_BP")) screens.add(CheckInScreen.BOARDING_PASS)
        // Unless only a reprint was requested, the boarding pass follows the confirmation screen
        if (!(selectedModules.contains("REPRINT_BP") && selectedModules.size == 1)) {
            screens.remove(CheckInScreen.BOARDING_PASS)
            screens.add(CheckInScreen.CONFIRMATION)
            screens.add(CheckInScreen.BOARDING_PASS)
        }
        session?.beginFastPath(screens)
    }

    fun cancelCheckIn() {
        session?.beginCheckinCancellation()
    }

    fun loadFastPathOptions() {
        if (session?.identifyPnrResponse == null) return
        session.selectedPassengers?.forEach { paxResponse ->
            if (paxResponse.checkinStatus.equals("STANDBY", ignoreCase = true)) {
                // Any standby passenger sets the value to 8, and nothing here resets it to 0.
                statusCode.value = 8
            }
        }
        fastPathOptions.value = session.identifyPnrResponse?.response?.checkInOptionsResponse?.fastPathModule?.options
    }
}
