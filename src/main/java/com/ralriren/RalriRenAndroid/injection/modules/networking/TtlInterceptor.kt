package com.ralriren.RalriRenAndroid.injection.modules.networking

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Holds back a request to an endpoint whose last answer is still fresh (TtlPreferences), and
 * records each successful answer.
 */
class TtlInterceptor(private val ttlPreferences: TtlPreferences, private val baseUrl: HttpUrl) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = EndpointInterceptor.endpointName(request.url, baseUrl) ?: return chain.proceed(request)
        if (ttlPreferences.isFresh(key)) {
            throw TtlException("$key was refreshed less than its time to live ago")
        }
        val response = chain.proceed(request)
        if (response.isSuccessful) ttlPreferences.answered(key)
        return response
    }
}
