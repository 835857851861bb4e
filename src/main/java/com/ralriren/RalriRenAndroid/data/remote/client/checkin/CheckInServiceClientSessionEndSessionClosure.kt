/*
 * Receives the end-session result with no caller callback to forward to; success only writes a
 * debug log line, and failures use DefaultCheckInCallback's handling.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import android.util.Log
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.EndSessionResponse
import retrofit2.Response

class CheckInServiceClientSessionEndSessionClosure : DefaultCheckInCallback<EndSessionResponse>(null) {

    override fun successTrue(t: EndSessionResponse?, response: Response<EndSessionResponse>) {
        Log.d("CheckInServiceClient", "endSession success")
    }
}
