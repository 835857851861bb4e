/*
 * Holds the text for a check-in error screen and decides what its one button does. setContent must
 * run before header, description or buttonText are read, because they are lateinit. It fills a
 * null header or description with stock strings and picks the button label. retryAction then
 * either posts a navigation event ("try again") or completes the current session screen ("skip").
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.events.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

class CheckInErrorViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {

    /**
     * Stays null until setContent runs, and retryAction treats null like false, so the button then
     * completes the screen.
     */
    private var showTryAgain: Boolean? = null
    lateinit var header: CharSequence
    lateinit var description: CharSequence
    lateinit var buttonText: CharSequence
    val navigationEvent: SingleLiveEvent<Any?> = SingleLiveEvent()
    val retryAction: () -> Unit = {
        if (showTryAgain == true) {
            navigationEvent.postCall()
        } else {
            completeCurrentScreen()
        }
    }

    fun completeCurrentScreen() {
        // Does nothing when there is no session.
        session?.run { currentScreenComplete() }
    }

    fun setContent(header: String?, description: String?, showTryAgain: Boolean) {
        this.header = header ?: stringLookup.getString(R.string.bummer_error_title)
        this.description = description ?: stringLookup.getString(R.string.bummer_error_message)
        buttonText = if (showTryAgain) {
            stringLookup.getString(R.string.try_again)
        } else {
            stringLookup.getString(R.string.skip)
        }
        this.showTryAgain = showTryAgain
    }
}
