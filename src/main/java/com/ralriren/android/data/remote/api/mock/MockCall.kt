/*
 * Wraps a fixed Retrofit response as a Call, so enqueue hands it straight to the callback and
 * execute returns a success built from its body.
 */
package com.ralriren.android.data.remote.api.mock

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MockCall<T>(val response: Response<T>) : Call<T> {

    override fun request(): Request = response.raw().request

    override fun execute() = Response.success(response.body())

    override fun enqueue(callback: Callback<T>) {
        // Runs the callback synchronously on the calling thread.
        callback.onResponse(this, response)
    }

    override fun isExecuted() = false

    override fun cancel() {}

    override fun isCanceled() = false

    override fun clone() = MockCall(response)

    override fun timeout() = Timeout.NONE

}
