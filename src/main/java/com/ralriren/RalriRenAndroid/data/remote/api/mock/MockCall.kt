/*
 * Retrofit Call that returns a prebuilt Response with no network traffic, so mock services can
 * serve canned data through the Call interface; enqueue invokes the callback at once on the
 * calling thread.
 */
package com.ralriren.RalriRenAndroid.data.remote.api.mock

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MockCall<T : Any>(val response: Response<T>) : Call<T> {

    private var rawCall: okhttp3.Call? = null

    override fun enqueue(callback: Callback<T>) {
        callback.onResponse(this, response)
    }

    /**
     * Builds a new success response from the stored body, so the stored response's status and
     * headers are not carried over.
     */
    override fun execute(): Response<T> {
        return Response.success(response.body())
    }

    override fun request(): Request? {
        return rawCall?.request()
    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun clone(): Call<T> {
        return MockCall(response)
    }

    override fun cancel() {
        // There is no real call to cancel.
    }



    override fun isExecuted(): Boolean {
        return false
    }

    override fun isCanceled(): Boolean {
        return false
    }


}
