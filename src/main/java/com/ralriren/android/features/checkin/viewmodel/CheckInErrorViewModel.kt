/*
 * Holds the texts, icon and button action for an error screen. showError fills the header, the
 * description and the button label, using stock strings when given null, and setType picks the
 * icon.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.viewModelScope

import com.ralriren.android.features.checkin.CheckInErrorFragment.ErrorType

import resources.StringResources

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import strings.StringLookup

import liveevents.SingleLiveEvent

class CheckInErrorViewModel(private val stringLookup: StringLookup) :
        BaseViewModel() {

    var type: ErrorType? = null
        private set
    var errorIcon: Int = 0
        private set
    /**
     * These stay unset until showError runs; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var header: CharSequence
    lateinit var description: CharSequence
    lateinit var buttonText: CharSequence

    val events = SingleLiveEvent<Unit>()
    /**
     * Returns the launched Job. For CONFIRM_BAGS no event fires; otherwise listeners get the event
     * before screen completion is requested.
     */
    val onButtonClick: () -> Job = {
        if (type == ErrorType.CONFIRM_BAGS) {
            viewModelScope.launch {
                session?.returnToEditBags()
            }
        } else {
            events.call()
            viewModelScope.launch {
                session?.currentScreenComplete()
            }
        }
    }

    fun showError(header: String?, description: String?, type: ErrorType) {
        this.header = header ?: stringLookup.getString(StringResources.bummer)
        this.description = description
                ?: stringLookup.getString(StringResources.bummer_error_message)
        setType(type)
        buttonText = when (type) {
            ErrorType.CONFIRM_BAGS -> stringLookup.getString(StringResources.search_again)
            else -> stringLookup.getString(StringResources.skip)
        }
    }

    fun completeScreen() {
        viewModelScope.launch {
            session?.currentScreenComplete()
        }
    }

    fun setType(value: ErrorType?) {
        type = value
        errorIcon = when (value) {
            // INELIGIBLE_BOARDING_PASS maps to 4; every other type, and null, gives 0.
            ErrorType.INELIGIBLE_BOARDING_PASS -> 4
            else -> 0
        }
    }
}
