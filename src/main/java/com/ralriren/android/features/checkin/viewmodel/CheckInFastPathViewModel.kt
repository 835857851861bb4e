/*
 * Turns fast-path check-in choices into an ordered list of check-in screens and hands it to the
 * session. loadFastPathOptions copies the options from the session's identify response into
 * fastPathOptions and sets checkInState to 8 when any selected passenger is on standby.
 * startSelectedModules then maps the chosen option identifiers to screens. Every call goes through
 * the nullable session and does nothing while it is null.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralriren.android.data.remote.client.checkin.CheckInScreen

import resources.StringResources

import kotlinx.coroutines.launch

import me.StringLookup

import livedata.SingleLiveEvent

class CheckInFastPathViewModel(stringLookup: StringLookup) : BaseViewModel() {

    val fastPathOptions: SingleLiveEvent<List<String>?> = SingleLiveEvent()
    val checkInState: MutableLiveData<Int> = MutableLiveData(0)
    val cancelText: MutableLiveData<String> = MutableLiveData(stringLookup.getString(StringResources.cancel_checkin))

    fun cancelCheckin() {
        session?.beginCheckinCancellation()
    }

    fun loadFastPathOptions() {
        session?.apply {
            // Because apply is inlined, this returns from loadFastPathOptions itself, so without a
            // response neither checkInState nor fastPathOptions changes.
            identifyPnrResponse ?: return
            selectedPassengers?.forEach {
                // STANDBY is matched ignoring case. checkInState is never set back to 0 here, so a
                // later call with no standby passengers keeps the value 8.
                if (it.checkinStatus.equals("STANDBY", true)) {
                    checkInState.value = 8
                }
            }
            fastPathOptions.value = identifyPnrResponse?.response?.checkInOptionsResponse?.fastPathModule?.options
        }
    }

    fun startSelectedModules(selectedModules: List<String>) {
        val listOfScreens = ArrayList<CheckInScreen>()

        if (selectedModules.contains("ANCILLARY")) {
            listOfScreens.add(CheckInScreen.EXTRAS)
        }
        if (selectedModules.contains("BAGGAGE")) {
            listOfScreens.add(CheckInScreen.BAGS)
        }
        if (selectedModules.contains("CHANGE_SEAT")) {
            listOfScreens.add(CheckInScreen.SEATS)
        }
        if (selectedModules.contains("PRIORITY_LIST")) {
            listOfScreens.add(CheckInScreen.STANDBY_LIST)
        }
        // PAYMENT is added only after at least one of the four module screens above.
        if (listOfScreens.size > 0) {
            listOfScreens.add(CheckInScreen.PAYMENT)
        }
        listOfScreens.add(CheckInScreen.PRE_CONFIRMATION)

        if (selectedModules.contains("REPRINT_BP")) {
            listOfScreens.add(CheckInScreen.BOARDING_PASS)
        }

        // Examples: BAGGAGE plus REPRINT_BP gives BAGS, PAYMENT, PRE_CONFIRMATION, CONFIRMATION,
        // BOARDING_PASS. REPRINT_BP alone gives PRE_CONFIRMATION, BOARDING_PASS. BAGGAGE alone
        // ends with CONFIRMATION, BOARDING_PASS.
        if ((!selectedModules.contains("REPRINT_BP"))
            && (!selectedModules.contains("PRIORITY_LIST"))) {
            listOfScreens.remove(CheckInScreen.BOARDING_PASS)
            listOfScreens.add(CheckInScreen.CONFIRMATION)
            listOfScreens.add(CheckInScreen.BOARDING_PASS)
        }
        else if (selectedModules.size != 1) {
            listOfScreens.remove(CheckInScreen.BOARDING_PASS)
            listOfScreens.add(CheckInScreen.CONFIRMATION)
            listOfScreens.add(CheckInScreen.BOARDING_PASS)
        }

        viewModelScope.launch {
            session?.beginFastPath(listOfScreens)
        }
    }
}
