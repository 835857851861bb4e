/*
 * Generic network error that keeps an optional cause in throwable; its userMessage getter returns
 * null on every call.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.okhttp

class GeneralNetworkException(
        message: String?,
        httpResponseCode: Int?,
        val throwable: Throwable? = null
) : OkHttpResponseErrorException(message, httpResponseCode) {

    val userMessage: String? get() = null
}
