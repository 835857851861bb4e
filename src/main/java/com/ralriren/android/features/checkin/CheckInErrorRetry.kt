/*
 * Turns any check-in error into a retry by asking the activity to retrieve again with the flight,
 * passenger and index fixed at construction.
 */
package com.ralriren.android.features.checkin

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.data.remote.model.checkin.response.FlightResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse

class CheckInErrorRetry(
    private val activity: StandbyListWrapperActivity,
    private val flightResponse: FlightResponse,
    private val passengerResponse: PassengerResponse,
    private val index: Int,
) : suspend (CheckInErrorResponse) -> Unit {
    override suspend operator fun invoke(
        response: CheckInErrorResponse,
    ) {
        // The error body is not read, and this call runs whether or not the activity is finishing
        // or destroyed.
        activity.retryRetrieve(flightResponse, passengerResponse, index)
    }
}
