/*
 * Handles a successful cancel-check-in call; failure handling comes from DefaultCheckInCallback,
 * which receives the same caller callback.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CancelCheckinResponse
import retrofit2.Response

class CheckInServiceClientSessionCancelCheckInClosure(
    private val callback: CheckInCallback<CancelCheckinResponse>?,
    private val session: CheckInServiceClientSession
) : DefaultCheckInCallback<CancelCheckinResponse>(callback) {

    override fun successTrue(t: CancelCheckinResponse?, response: Response<CancelCheckinResponse>) {
        callback?.successTrue(t, response)

        // The caller hears of success first; the stored boarding pass images are then deleted
        // synchronously before the cancellation confirmation screen is prepared.
        session.deleteBoardingPassImageUseCase.blocking(session.recordLocator)
        session.prepareForScreen(
            CheckInScreen.CANCELLATION_CONFIRMATION,
            CheckInServiceClientSessionCancelCheckInScreenCallback(session)
        )
    }
}
