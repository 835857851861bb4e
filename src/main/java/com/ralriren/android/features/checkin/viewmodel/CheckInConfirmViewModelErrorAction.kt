/*
 * Triggers the model's error event by calling it with no value.
 */
package com.ralriren.android.features.checkin.viewmodel

internal class CheckInConfirmViewModelErrorAction(private val model: CheckInConfirmViewModel) {
    operator fun invoke() {
        model.errorEvent.call()
    }
}
