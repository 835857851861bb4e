/*
 * Holds the text and button behaviour of a check-in error screen. showError must run before
 * header, description or buttonText are read, since they are lateinit; null strings fall back to
 * generic error resources. The flag it stores decides buttonAction: either return to bag editing,
 * or fire dismissEvent and complete the current screen.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

class CheckInErrorViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {
    lateinit var header: CharSequence
    lateinit var description: CharSequence
    lateinit var buttonText: CharSequence
    /**
     * Null until showError runs; buttonAction treats null the same as false.
     */
    private var confirmBags: Boolean? = null

    val dismissEvent = EventLiveData<Any>()
    val buttonAction = {
        if(confirmBags == true) {
            session?.returnToEditBags()
        }

        else {
            dismissEvent.fire()
            session?.currentScreenComplete()
        }
    }

    fun showError(header: String?, description: String?, isConfirmBags: Boolean) {
        this.header = header ?: stringLookup.getString(R.string.bummer_error_title)
        this.description = description ?: stringLookup.getString(R.string.bummer_error_message)
        // Without the bags flag the button offers a skip instead of the bags action.
        buttonText = if (!isConfirmBags) stringLookup.getString(R.string.skip) else stringLookup.getString(R.string.bummer_error_action)
        confirmBags = isConfirmBags
    }

    fun completeScreen() {
        session?.currentScreenComplete()
    }




}
