/*
 * Marks the session's current screen complete, which is the same step the reserve success handler
 * takes.
 */
package com.ralriren.android.features.checkin.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class CheckInConfirmBagsViewModelScreenComplete(private val model: CheckInConfirmBagsViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        model.session.currentScreenComplete()
    }
}
