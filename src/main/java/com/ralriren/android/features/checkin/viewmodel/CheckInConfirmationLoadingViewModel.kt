/*
 * Marks the session's current screen complete in a coroutine; does nothing when session is null.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class CheckInConfirmationLoadingViewModel : BaseViewModel() {

    fun completeCurrentScreen() {
        viewModelScope.launch { session?.currentScreenComplete() }
    }
}
