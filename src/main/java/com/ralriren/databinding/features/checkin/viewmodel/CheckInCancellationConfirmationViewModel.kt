/*
 * Produces the cancellation success text: loadConfirmationText parses an HTML string resource with
 * legacy-mode HtmlCompat and posts the Spanned result to confirmationText, which the screen
 * observes read-only through getConfirmationText.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

class CheckInCancellationConfirmationViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {
    private val confirmationText = MutableLiveData<Spanned>()


    fun getConfirmationText(): LiveData<Spanned> {
        return confirmationText
    }

    fun loadConfirmationText() {
        // Observers see no value until this has been called once.
        confirmationText.value = HtmlCompat.fromHtml(stringLookup.getString(R.string.check_in_cancellation_success_content), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
