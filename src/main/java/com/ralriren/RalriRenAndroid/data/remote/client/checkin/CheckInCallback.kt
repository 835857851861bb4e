/*
 * Turns Retrofit check-in replies into three outcomes that subclasses implement. Transport errors
 * and non-200 statuses go to httpFailure. A BaseCheckInResponse whose errorResponse has an
 * errorCode goes to serviceFailure after its codes are stored on the shared session. Anything else
 * goes to successTrue.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaseCheckInResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection

abstract class CheckInCallback<T> : Callback<T> {
    override fun onFailure(call: Call<T>, throwable: Throwable) {
        httpFailure(throwable)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val responseObject = response.body()
        // Checking the raw code means a 201 or 204 also lands in httpFailure, here with a null
        // throwable.
        if (response.raw().code != HttpURLConnection.HTTP_OK) {
            // We assume that any response raw code other than 200 to be a failure.
            httpFailure(null)
            return
        }
        if ((responseObject as? BaseCheckInResponse)?.errorResponse != null) {
            // An errorResponse with a null errorCode is not treated as a failure and falls through
            // to successTrue.
            if ((responseObject as BaseCheckInResponse).errorResponse?.errorCode != null) {
                val errorResponse = responseObject.errorResponse
                // Set failure reason for service failure.
                CheckInServiceClientSession.getInstance()?.setServiceFailureReason(errorResponse?.errorCode, errorResponse?.subErrorCode)
                responseObject.errorResponse?.let { serviceFailure(it) }
                return
            }
        }
        // Callback to client
        successTrue(responseObject, response)
    }

    abstract fun serviceFailure(error: CheckInErrorResponse)
    abstract fun successTrue(responseObject: T?, response: Response<T>)
    abstract fun httpFailure(throwable: Throwable?)
}
