/*
 * Lets the check-in loading screen mark its current screen complete.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

class CheckInConfirmationLoadingViewModel: BaseCheckInViewModel() {

  fun completeScreen() {
    // Does nothing when there is no session.
    session?.apply {
      currentScreenComplete()
    }
  }
}
