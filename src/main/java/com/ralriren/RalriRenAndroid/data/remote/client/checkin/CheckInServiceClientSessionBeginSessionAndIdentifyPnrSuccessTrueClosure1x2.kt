/*
 * Handles the result of the identify-PNR call made when a session begins, keeping two listeners
 * apart: session.callback drives the check-in screens, while the optional caller callback gets
 * every outcome forwarded after the session is updated. Both failure paths end the session before
 * forwarding.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse
import retrofit2.Response

class CheckInServiceClientSessionBeginSessionAndIdentifyPnrSuccessTrueClosure1x2(
    private val session: CheckInServiceClientSession,
    private val callback: CheckInCallback<IdentifyPnrResponse>?
) : CheckInCallback<IdentifyPnrResponse>() {

    override fun httpFailure(throwable: Throwable?) {
        session.endSession()
        callback?.httpFailure(throwable)
    }

    /**
     * Both serviceFailureReason and errorCode receive the same error code, and lastScreenName is
     * set to REFINE_PNR's name before the session ends.
     */
    override fun serviceFailure(error: CheckInErrorResponse) {
        session.apply {
            serviceFailureReason = error.errorCode
            errorCode = error.errorCode
            subErrorCode = error.subErrorCode
            lastScreenName = CheckInScreen.REFINE_PNR.name
        }
        session.endSession()
        callback?.serviceFailure(error)
    }

    override fun successTrue(t: IdentifyPnrResponse?, response: Response<IdentifyPnrResponse>) {
        t?.run {
            session.identifyPnrResponse = this
        }
        // Screen choice is skipped when no UI callback is attached, but the caller is still
        // notified below; a null body counts as having no refine options.
        if (session.callback != null) {
            val refineOptions = t?.response?.refineOptions ?: listOf()
            if (refineOptions.isNotEmpty()) {
                session.apply {
                    this.refineOptions = t?.response?.refineOptions
                    session.callback?.showScreen(CheckInScreen.REFINE_PNR)
                }
            } else {
                session.callback?.checkIfFromPTPAndShowScreen()
            }
        }
        callback?.successTrue(t, response)
    }
}
