/*
 * Retrofit callback for a refine-PNR request: a populated refine list reopens REFINE_PNR, an empty
 * one stores the response and moves to SELECT_TRAVELERS, and a missing list runs the given
 * function and then ends the session.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import android.text.TextUtils
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckInServiceClientSessionRefinePnrClosure(
    private val recordLocator: String,
    private val session: CheckInServiceClientSession,
    private val callback: () -> Unit
) : Callback<IdentifyPnrResponse> {

    override fun onFailure(call: Call<IdentifyPnrResponse>, t: Throwable) {
        callback.invoke()
        session.endSession()
    }

    override fun onResponse(call: Call<IdentifyPnrResponse>, response: Response<IdentifyPnrResponse>) {
        // An empty record locator leaves the session's existing one in place.
        if (!TextUtils.isEmpty(recordLocator)) {
            session.recordLocator = recordLocator
        }
        if (session.callback != null) {
            // body() is null for unsuccessful HTTP responses, which lands in the missing-list
            // branch; without a UI callback nothing past the record locator happens and the
            // function is not invoked.
            val envelope = response.body()
            val refineOptions = envelope?.response?.refineOptions

            if (refineOptions != null) {
                if (refineOptions.isNotEmpty()) {
                    session.refineOptions = envelope?.response?.refineOptions
                    session.callback?.showScreen(CheckInScreen.REFINE_PNR)
                } else {
                    session.identifyPnrResponse = envelope
                    session.callback?.showScreen(CheckInScreen.SELECT_TRAVELERS)
                }
            } else {
                callback.invoke()
                session.endSession()
            }
        }
    }
}
