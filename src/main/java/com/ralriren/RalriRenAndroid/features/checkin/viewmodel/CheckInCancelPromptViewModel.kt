package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.ui.lifecycle.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

/**
 * [ViewModel] that provides access to a prompt first informing the user what will happen
 * when cancelling check in and subsequently a cancel check in request.
 * In the event of a problem during the cancel check in request, [errorEvent] is provided.
 */
class CheckInCancelPromptViewModel(private val stringLookup: StringLookup) :
    BaseCheckInViewModel() {

    /**
     * Single-shot so that an error shown once is not delivered again after a configuration change.
     */
    private val errorEvent = SingleLiveEvent<CheckInErrorResponse>()

    private val promptContent = MutableLiveData<Spanned>()
    fun getPromptContent(): LiveData<Spanned> = promptContent

    /**
     * The prompt text is HTML. Legacy mode separates block elements with blank lines.
     */
    fun showPrompt() {
        promptContent.value = HtmlCompat.fromHtml(
            stringLookup.getString(R.string.check_in_cancellation_prompt_content),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Cancel the check in session
     */
    fun cancelCheckIn() {
        // Does nothing without a session, and then no result or error is ever reported.
        session?.cancelCheckIn(CancelCheckInCallback(this))
    }

    /**
     * Provides access to any error in cancelling flight check ins
     * @return an error occurred while cancelling check in(s)
     */
    fun getError(): LiveData<CheckInErrorResponse> {
        return errorEvent
    }

    companion object {

        /**
         * Hands out the mutable event so the callback can post errors while observers get only the
         * read-only getError.
         */
        fun errorEventOf(model: CheckInCancelPromptViewModel) = model.errorEvent
    }
}
