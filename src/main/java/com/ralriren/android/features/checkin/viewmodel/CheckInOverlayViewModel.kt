/*
 * Holds the state of a check-in overlay with optional top text and message, a progress indicator,
 * and OK and optional cancel buttons. setContent stores the texts and the cancel choice.
 * showActions then reveals the buttons, applies that choice and hides the progress. Clicks become
 * one-shot events.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.text.SpannableString
import androidx.lifecycle.MutableLiveData
import livedata.SingleLiveEvent
import localization.StringLookup
import resources.R

open class CheckInOverlayViewModel(stringLookup: StringLookup) : BaseViewModel() {

    val `topTextVisible` = MutableLiveData(false)
    val `messageVisible` = MutableLiveData(false)
    val `cancelButtonVisible` = MutableLiveData(false)
    val `progressVisible` = MutableLiveData(false)
    val `actionsVisible` = MutableLiveData(false)

    val `topText` = MutableLiveData<SpannableString?>(SpannableString(""))
    val `messageText` = MutableLiveData<SpannableString?>(SpannableString(""))

    val `okButtonText` = MutableLiveData(stringLookup.getString(R.string.ok))

    // Whether showActions() should also reveal the cancel button.
    private var cancelButtonVisibleFlag = false

    /**
     * One-shot events, so a tap is handled once and not replayed.
     */
    val okEvent = SingleLiveEvent<Unit>()
    val cancelEvent = SingleLiveEvent<Unit>()

    fun `setContent`(topTextString: SpannableString?, messageText: SpannableString?, cancelButtonVisible: Boolean) {
        // Null or empty text hides its row, but the value is still stored.
        `topTextVisible`.value = topTextString != null && !topTextString.isEmpty()
        `topText`.value = topTextString
        `messageVisible`.value = messageText != null && messageText.isNotEmpty()
        `messageText`.value = messageText
        // Only stored here; it takes effect when showActions is called.
        cancelButtonVisibleFlag = cancelButtonVisible
    }

    fun `onCancelClicked`() {
        cancelEvent.trigger()
    }

    fun `onOkClicked`() {
        okEvent.trigger()
    }

    fun `showActions`() {
        // The cancel button follows the flag from the latest setContent, showing or hiding it.
        `cancelButtonVisible`.value = cancelButtonVisibleFlag
        `actionsVisible`.value = true
        `progressVisible`.value = false
    }

    fun `showProgress`() {
        // Only turns progress on; actionsVisible is left unchanged.
        `progressVisible`.value = true
    }
}
