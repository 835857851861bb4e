/*
 * Suspend function object that, when invoked in a coroutine, tells the given view model's check-in
 * session that the current screen is complete.
 */
package com.ralriren.android.features.checkin.viewmodel

import kotlinx.coroutines.CoroutineScope

// Marks the current check-in screen as complete
internal class ScreenCompleteCoroutine(
    private val model: CheckInAdditionalInformationViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.checkInSession()!!.currentScreenComplete()
    }
}
