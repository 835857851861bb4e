/*
 * Posts the priority list response, paired with the passenger, as the model's overlay event, but
 * only when the response lists at least one priority passenger.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.data.remote.model.checkin.response.PriorityListPassengerEnvelope
import kotlin.Pair

internal class CheckInConfirmViewModelPriorityListSuccess(private val model: CheckInConfirmViewModel, private val passenger: PassengerResponse) {
    suspend operator fun invoke(priorityListPassengerEnvelope: PriorityListPassengerEnvelope?) {
        // A null envelope, response or list makes this check fail the == true test, so nothing is
        // posted.
        if (priorityListPassengerEnvelope?.priorityListResponse?.priorityListPassengers?.isNotEmpty() == true) {
            priorityListPassengerEnvelope.priorityListResponse?.let {
                model.overlayEvent.value = Pair(it, passenger)
            }
        }
    }
}
