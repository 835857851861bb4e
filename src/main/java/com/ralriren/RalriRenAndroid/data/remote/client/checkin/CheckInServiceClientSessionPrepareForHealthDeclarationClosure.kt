/*
 * Zero-argument function that reports the HEALTH_DECLARATION screen as prepared to the stored
 * callback.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

internal class CheckInServiceClientSessionPrepareForHealthDeclarationClosure(
    private val callback: ScreenPreparationCallback
) : () -> Unit {

    override fun invoke() {
        callback.onScreenPrepared(CheckInScreen.HEALTH_DECLARATION)
    }
}
