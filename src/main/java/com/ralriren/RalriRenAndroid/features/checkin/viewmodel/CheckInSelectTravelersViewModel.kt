/*
 * Works out how far check-in has progressed for the session's booking and reports the result as a
 * state event plus two visibility values. It counts how many listed passengers have checked in,
 * where listed means non-infant and without an owner ordinal, and compares that count with the
 * listed total. None checked in gives state 0 and all checked in gives state 1; a partial count
 * shows both views and fires partialCheckIn instead. Nothing is posted when there is no session or
 * no response.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.common.events.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.InfantResponse
import com.ralriren.RalriRenAndroid.utilities.StringUtils

class CheckInSelectTravelersViewModel : BaseCheckInViewModel() {

    val checkInState = SingleLiveEvent<Int>()
    val partialCheckIn = SingleLiveEvent<Boolean>()
    val primaryVisibility = MutableLiveData<Int>()
    val secondaryVisibility = MutableLiveData<Int>()

    fun updateCheckInState() {
        getSession()?.let {
            val identifyPnrResponse = it.identifyPnrResponse
            if (identifyPnrResponse != null) {
                val passengers = identifyPnrResponse.response?.checkInOptionsResponse?.passengers
                // Objects of type InfantResponse are dropped before counting, so they add to
                // neither the count nor the total.
                val parentPassengers = passengers?.filterNot { it is InfantResponse }

                // length starts at every non-infant passenger and drops by one for each
                // owned passenger, so it comes down to the listed travelers for the
                // "everybody" branch to match.
                var length = parentPassengers?.size ?: 0
                var checkedInCount = 0

                parentPassengers?.forEach {
                    if (StringUtils.isEmpty(it.exstOwnerPassengerOrdinal)) {
                        if (it.isCheckedIn) {
                            checkedInCount++
                        }
                    } else {
                        length -= 1
                    }
                }

                // The branches are tested in order, so when length is also 0 the zero branch wins.
                // For example, three passengers with one owned gives a length of 2: two checked in
                // gives state 1, and one checked in is partial.
                when (checkedInCount) {
                    0 -> {
                        // nobody checked in yet
                        checkInState.value = 0
                        primaryVisibility.value = View.GONE
                        secondaryVisibility.value = View.GONE
                    }
                    length -> {
                        // everybody checked in
                        checkInState.value = 1
                        primaryVisibility.value = View.GONE
                        secondaryVisibility.value = View.GONE
                    }
                    else -> {
                        // checkInState is left unchanged in the partial case.
                        primaryVisibility.value = View.VISIBLE
                        secondaryVisibility.value = View.VISIBLE
                        partialCheckIn.value = true
                    }
                }
            }
        }
    }
}
