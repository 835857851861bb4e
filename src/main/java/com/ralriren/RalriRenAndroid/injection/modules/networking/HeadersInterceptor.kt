package com.ralriren.RalriRenAndroid.injection.modules.networking

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app's headers (AuthorizationHeaders) to each request that doesn't set them itself. */
class HeadersInterceptor(private val headers: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        headers.forEach { (name, value) -> if (request.header(name) == null) builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
