/*
 * Reports either a prepared check-in screen or that the screen should be skipped.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

interface ScreenPreparationCallback {
    fun onScreenPrepared(checkInScreen: CheckInScreen?)

    fun onShouldSkipScreen()
}
