/*
 * Turns the cancellation success string resource into styled text and publishes it for the
 * confirmation screen to observe.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

/**
 * Provides the confirmation of a success in canceling the Check In session
 */
class CheckInCancellationConfirmationViewModel(
    private val stringLookup: StringLookup
) : BaseCheckInViewModel() {

    private val confirmationContent = MutableLiveData<Spanned>()

    fun getConfirmationContent(): LiveData<Spanned> = confirmationContent

    /**
     * Nothing is published until this is called; legacy mode parses the HTML markup in the
     * resource into spans.
     */
    fun showConfirmation() {
        confirmationContent.value = HtmlCompat.fromHtml(
            stringLookup.getString(R.string.check_in_cancellation_success_content),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
