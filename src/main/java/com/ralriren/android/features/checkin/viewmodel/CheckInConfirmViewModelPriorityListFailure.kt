/*
 * On a thrown priority list failure, fires the model's dialog event through call(), without the
 * exception.
 */
package com.ralriren.android.features.checkin.viewmodel

internal class CheckInConfirmViewModelPriorityListFailure(private val model: CheckInConfirmViewModel) {
    suspend operator fun invoke(exception: Throwable) {
        model.dialogEvent.call()
    }
}
