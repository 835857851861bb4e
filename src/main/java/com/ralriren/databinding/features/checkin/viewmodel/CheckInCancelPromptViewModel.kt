/*
 * Backs the prompt that asks whether to cancel check-in: loadPromptText renders an HTML string
 * resource into promptText, and cancelCheckIn asks the session to cancel. Only failures are
 * reported, through cancelError, where a service error carries its response and a transport
 * failure posts null.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CancelCheckinResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import retrofit2.Response

class CheckInCancelPromptViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {
    private val promptText = MutableLiveData<Spanned>()
    private val cancelError = EventLiveData<CheckInErrorResponse?>()


    fun cancelCheckIn() {
        // Nothing is sent when no session is attached.
        session?.cancelCheckIn(object : CheckInCallback<CancelCheckinResponse>() {
            // Success leaves both LiveData untouched, so nothing after a cancellation is driven
            // from this view model.
            override fun successTrue(cancelResponse: CancelCheckinResponse?, response: Response<CancelCheckinResponse>) {
            }

            override fun serviceFailure(error: CheckInErrorResponse) {
                cancelError.value = error
            }

            override fun httpFailure(e: Throwable?) {
                cancelError.value = null
            }
        })
    }

    fun getPromptText(): LiveData<Spanned> {
        return promptText
    }

    fun getCancelError(): LiveData<CheckInErrorResponse?> {
        return cancelError
    }

    fun loadPromptText() {
        // Legacy mode puts blank lines between block elements, as the older Html.fromHtml did.
        promptText.value = HtmlCompat.fromHtml(stringLookup.getString(R.string.check_in_cancellation_prompt_content), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

}
