/*
 * Loads the three hazardous-materials texts into LiveData and submits the check-in options update
 * through the session, reporting progress and failures as one-shot events. loadHazardousMaterials
 * runs the use case in viewModelScope and publishes its results on the main dispatcher.
 * submitHazardousMaterials registers a callback with currentSession.updateCheckInOptions and then
 * raises submitting.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateCheckInOptionsResponse
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetHazardousMaterialsUseCase
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class CheckInHazardousMaterialsViewModel(
        private val getHazardousMaterialsUseCase: GetHazardousMaterialsUseCase
) : BaseCheckInViewModel() {

    val hazardousMaterialsTitle = MutableLiveData<String>()
    val hazardousMaterialsNote = MutableLiveData<String>()
    val hazardousMaterialsFooter = MutableLiveData<String>()
    val submitting = EventLiveData<Boolean>()
    val submitError = EventLiveData<CheckInErrorResponse?>()

    fun loadHazardousMaterials() {
        viewModelScope.launch {
            // The result is read by position as title, note and footer, in that order.
            val returnedValue: List<String> = getHazardousMaterialsUseCase.invoke()
            withContext(Dispatchers.Main) {
                // Any other size is logged and nothing is published, so all three fields keep
                // their previous values.
                if (returnedValue.size != 3) {
                    Timber.e("Hazardous materials list does not meet expected requirements")
                    return@withContext
                }
                // Empty entries are skipped rather than clearing an earlier value.
                if (returnedValue[0].isNotEmpty()) {
                    hazardousMaterialsTitle.value = returnedValue[0]
                }
                if (returnedValue[1].isNotEmpty()) {
                    hazardousMaterialsNote.value = returnedValue[1]
                }
                if (returnedValue[2].isNotEmpty()) {
                    hazardousMaterialsFooter.value = returnedValue[2]
                }
            }
        }
    }

    fun submitHazardousMaterials() {
        // Without a session no request starts, so submitting is not set either.
        if (currentSession == null) return
        currentSession?.updateCheckInOptions(object : CheckInCallback<UpdateCheckInOptionsResponse>() {
            // Success leaves submitting untouched; only the two failure paths set it back to
            // false.
            override fun successTrue(body: UpdateCheckInOptionsResponse?, response: Response<UpdateCheckInOptionsResponse>) {}

            override fun httpFailure(t: Throwable?) {
                submitting.value = false
                // A null error marks a transport failure, which lets observers tell it apart from
                // a service error that carries a CheckInErrorResponse.
                submitError.value = null
            }

            override fun serviceFailure(error: CheckInErrorResponse) {
                submitting.value = false
                submitError.value = error
            }
        })
        // Raised once the request has been handed to the session; the failure callbacks lower it
        // again.
        submitting.value = true
    }
}
