/*
 * Backs a generic check-in overlay. updateContent sets the header and body text together with
 * visibility flags derived from them. The two click handlers fire one-shot dismiss and continue
 * events. All visibility flags start false, and the button label defaults to the localized OK
 * string. The class is open so subclasses can extend it.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.text.SpannableString
import android.webkit.WebViewClient

import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

open class CheckInOverlayViewModel(stringLookup: StringLookup) : BaseCheckInViewModel() {
    val hasHeader = MutableLiveData(false)
    val hasBody = MutableLiveData(false)
    val footerVisible = MutableLiveData(false)
    val spinnerVisible = MutableLiveData(false)
    val closeVisible = MutableLiveData(false)
    val header = MutableLiveData(SpannableString(""))
    val body = MutableLiveData(SpannableString(""))
    val buttonLabel = MutableLiveData(stringLookup.getString(R.string.OK))
    val dismissEvent = SingleLiveEvent<Any>()
    val continueEvent = SingleLiveEvent<Any>()
    val linkClient : WebViewClient = OverlayWebViewClient(this)
    private var linkEnabled = false


    fun onContinueClicked() = continueEvent.call()
    fun onDismissClicked() = dismissEvent.call()

    fun updateContent(headerText: SpannableString?, bodyText: SpannableString?, linkEnabled: Boolean) {
        // Null and empty text both count as absent. updateContent(null, SpannableString("Hi"),
        // false) gives hasHeader false and hasBody true, and header is still set to null.
        hasHeader.value = headerText != null && headerText.isNotEmpty()
        header.value = headerText
        hasBody.value = bodyText?.isNotEmpty() ?: false
        body.value = bodyText
        this.linkEnabled = linkEnabled
    }
}
