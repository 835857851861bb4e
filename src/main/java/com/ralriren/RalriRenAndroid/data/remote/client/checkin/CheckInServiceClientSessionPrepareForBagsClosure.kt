/*
 * Zero-argument function that reports the BAGS screen as prepared to the stored callback.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

internal class CheckInServiceClientSessionPrepareForBagsClosure(
    private val callback: ScreenPreparationCallback
) : () -> Unit {

    override fun invoke() {
        callback.onScreenPrepared(CheckInScreen.BAGS)
    }
}
