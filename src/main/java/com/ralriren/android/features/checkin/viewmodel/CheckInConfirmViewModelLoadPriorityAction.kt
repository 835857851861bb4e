/*
 * Starts loading priority passengers for the first passenger in the list. Throws if the options
 * response is null (because of !!) or if the passenger list is empty (because of first()).
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.CheckInOptionsResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import kotlin.collections.first

internal class CheckInConfirmViewModelLoadPriorityAction(private val model: CheckInConfirmViewModel, private val checkInOptionsResponse: CheckInOptionsResponse?, private val passengers: List<PassengerResponse>) {
    operator fun invoke() {
        model.onLoadPriorityPassengers(checkInOptionsResponse!!, passengers.first())
    }
}
