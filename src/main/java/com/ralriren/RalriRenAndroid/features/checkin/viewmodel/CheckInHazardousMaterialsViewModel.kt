/*
 * Requests a check-in options update through the shared session and signals the screen through
 * submittedEvent, with errorEvent exposed for error responses.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse

class CheckInHazardousMaterialsViewModel : BaseCheckInViewModel() {
    val submittedEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<CheckInErrorResponse?>()

    fun submitHazardousMaterials() {
        session?.updateCheckInOptions(CheckInOptionsCallback(this))
        // Fires right after the update is requested, without waiting for CheckInOptionsCallback.
        submittedEvent.value = true
    }
}
