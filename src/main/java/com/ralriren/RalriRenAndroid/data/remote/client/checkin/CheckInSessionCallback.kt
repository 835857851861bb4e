/*
 * UI contract that the check-in session and its result handlers call to toggle loading, switch
 * screens, show error screens with or without a service error, and open overlays; the overlay
 * callback defaults to null.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.CheckInOverlay
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen

interface CheckInSessionCallback {
    fun setLoading(isLoading: Boolean)
    fun showScreen(screen: CheckInScreen)
    fun showErrorScreen(screen: CheckInScreen)
    fun showErrorScreen(screen: CheckInScreen, error: CheckInErrorResponse)
    fun showOverlayScreen(screen: OverlayScreen, callback: CheckInOverlay.OverlayCallback? = null)
    fun checkIfFromPTPAndShowScreen()
}
