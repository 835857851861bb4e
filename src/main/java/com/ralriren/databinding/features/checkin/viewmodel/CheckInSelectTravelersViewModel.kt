/*
 * Works out how far check-in has progressed for the booking in the session. It counts non-infant
 * passengers, drops any whose owner-ordinal check fails from the total, and counts those already
 * checked in. With none checked in it posts state 0 and hides both sections. With all counted
 * passengers checked in it posts state 1 and hides both sections. Otherwise it shows both sections
 * and posts `partialCheckIn`, leaving `checkInState` untouched.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.InfantResponse
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.NameFormatter

class CheckInSelectTravelersViewModel : BaseCheckInViewModel() {

    val partialCheckIn: EventLiveData<Boolean> get() = _partialCheckIn
    private val _partialCheckIn = EventLiveData<Boolean>()

    val checkInState: EventLiveData<Int>
        get() = _checkInState

    private val _checkInState: EventLiveData<Int> = EventLiveData()
    val primaryVisibility: MutableLiveData<Int> get() = _primaryVisibility
    private val _primaryVisibility: MutableLiveData<Int> = MutableLiveData()
    val secondaryVisibility: MutableLiveData<Int> get() = _secondaryVisibility
    private val _secondaryVisibility: MutableLiveData<Int> = MutableLiveData()

    /**
     * Infants are not counted as checked in, and they are left out of the starting total as
     * well.
     */
    fun refreshCheckInState() {
        val identifyPnrResponse = session?.identifyPnrResponse
        if (identifyPnrResponse != null) {
            val passengers =
                    identifyPnrResponse.response?.checkInOptionsResponse?.passengers
            var checkedInPassengerCount = 0
            // Starts as the number of non-infant passengers and is reduced in the loop below, so
            // it can end at zero.
            var allPassengerCount = passengers?.count { it !is InfantResponse } ?: 0

            passengers?.filter {
                it !is InfantResponse
            }?.forEach {
                // Example: three non-infants, one failing the owner-ordinal check and one checked
                // in, give a total of 2 and a count of 1, which is the partial case.
                if (!NameFormatter.hasOwnerOrdinal(it.exstOwnerPassengerOrdinal)) {
                    allPassengerCount--
                } else if (it.isCheckedIn) {
                    checkedInPassengerCount++
                }
            }
            when {
                // This case is tested first, so when the total is 0 the result is state 0 rather
                // than 1.
                checkedInPassengerCount == 0 -> {
                    // Nobody checked in yet
                    _checkInState.value = 0
                    _primaryVisibility.value = View.GONE
                    _secondaryVisibility.value = View.GONE
                }
                checkedInPassengerCount == allPassengerCount -> {
                    // Everybody already checked in
                    _checkInState.value = 1
                    _primaryVisibility.value = View.GONE
                    _secondaryVisibility.value = View.GONE
                }
                else -> {
                    _primaryVisibility.value = View.VISIBLE
                    _secondaryVisibility.value = View.VISIBLE
                    _partialCheckIn.value = true
                }
            }
        }
    }
}
