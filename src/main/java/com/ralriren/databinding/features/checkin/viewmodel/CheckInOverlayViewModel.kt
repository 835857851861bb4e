/*
 * Holds the state of a check-in overlay as LiveData for the view to bind. setContent stores the
 * texts and the cancel choice, and show then applies that choice and sets visible true and hidden
 * false together, while hide only sets hidden. The ok and cancel actions fire one-shot events for
 * observers and change no state here.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.text.SpannableString
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

open class CheckInOverlayViewModel(
    stringLookup: StringLookup
) : BaseCheckInViewModel() {

    /**
     * Kept apart from cancelButtonVisible so that setContent can stage content without changing
     * the button on screen until show is called.
     */
    private var showCancelButton = false
    val topTextVisible = MutableLiveData<Boolean>(false)
    val messageVisible = MutableLiveData<Boolean>(false)
    val cancelButtonVisible = MutableLiveData<Boolean>(false)
    val hidden = MutableLiveData<Boolean>(false)
    val visible = MutableLiveData<Boolean>(false)
    val topText = MutableLiveData<SpannableString>(SpannableString(""))
    val messageText = MutableLiveData<SpannableString>(SpannableString(""))
    val okButtonText = MutableLiveData<String>(stringLookup.getString(R.string.OK))
    val okEvents = EventLiveData<Any>()
    val cancelEvents = EventLiveData<Any>()

    fun hide() {
        hidden.value = true
    }

    fun setContent(topTextString: SpannableString?, messageText: SpannableString?, cancelButtonVisible: Boolean) {
        // A null or empty text hides its row. For example, an empty top text gives topTextVisible
        // false, while the text itself is still stored.
        topTextVisible.value = topTextString?.isNotEmpty() ?: false
        topText.value = topTextString
        messageVisible.value = messageText?.run {length > 0} ?: false
        this.messageText.value = messageText
        showCancelButton = cancelButtonVisible
    }

    fun cancel() {
        cancelEvents.call()
    }

    fun ok() {
        okEvents.call()
    }

    fun show() {
        // Applies the cancel choice remembered by the last setContent, hiding the button
        // when that content has none.
        cancelButtonVisible.value = showCancelButton
        visible.value = true
        hidden.value = false
    }
}
