/*
 * Tells the session the confirmation loading screen is finished; without a session it does
 * nothing.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel

class CheckInConfirmationLoadingViewModel : BaseCheckInViewModel() {
    fun completeScreen() {
        session?.currentScreenComplete()
    }
}
