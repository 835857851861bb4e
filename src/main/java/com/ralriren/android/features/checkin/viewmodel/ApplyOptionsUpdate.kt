/*
 * For each of the view model's update requests, copies a non-blank type or date of birth onto the
 * passenger with the same ordinal in passengersByOrdinal and clears that passenger's matching
 * required flag. It then asks the check-in client whether more information is still needed.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.remote.model.checkin.response.UpdateCheckInOptionsResponse
import kotlinx.coroutines.launch

/**
 * Copies the submitted passenger updates onto the matching passengers once the options update has succeeded.
 */
internal class ApplyOptionsUpdate(
    private val viewModel: CheckInAdditionalInformationViewModel
) : suspend (UpdateCheckInOptionsResponse) -> Unit {

    override suspend fun invoke(response: UpdateCheckInOptionsResponse) {
        val updateRequests = viewModel.updateRequests
        val passengerMap = viewModel.passengersByOrdinal

        for (request in updateRequests) {
            val ordinal = request.ordinal

            // Requests whose ordinal has no passenger are ignored.
            if (passengerMap.containsKey(ordinal)) {

                // Null, empty or whitespace-only values leave the passenger unchanged; for
                // example, a type of "  " keeps the gender flag as it was.
                request.type?.takeIf { it.isNotBlank() }?.let {

                    passengerMap[ordinal]?.type = request.type

                    passengerMap[ordinal]?.setGenderRequired(false)
                }

                request.dateOfBirth?.takeIf { it.isNotBlank() }?.let {

                    passengerMap[ordinal]?.dateOfBirth = request.dateOfBirth

                    passengerMap[ordinal]?.setDobRequired(false)
                }
            }
        }

        // onComplete launches ScreenCompleteCoroutine in viewModelScope, while onNeeded runs
        // passenger preparation again.
        viewModel.checkInClient.checkIfAdditionalInfoNeeded(
                onComplete = {
                    viewModel.viewModelScope.launch(block = ScreenCompleteCoroutine(viewModel))
                },

                onNeeded = {
                    // More information is still required.
                    viewModel.prepareSelectedPassengers()
                }
        )
    }
}
