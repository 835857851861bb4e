/*
 * Forwards each check-in callback event to an optional wrapped CheckInCallback, doing nothing when
 * it is null; being open, subclasses can override single events and keep the rest forwarded.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import retrofit2.Response

open class DefaultCheckInCallback<T>(private val callback: CheckInCallback<T>?) : CheckInCallback<T>() {
    override fun httpFailure(throwable: Throwable?) {
        callback?.httpFailure(throwable)
    }

    override fun serviceFailure(error: CheckInErrorResponse) {
        callback?.serviceFailure(error)
    }

    override fun successTrue(t: T?, response: Response<T>) {
        callback?.successTrue(t, response)
    }
}
