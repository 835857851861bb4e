package com.ralriren.RalriRenAndroid.injection.modules.networking

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the signed-in user's token as X-Auth-Token while there is one; sign-out sets it to null. */
class XAuthInterceptor : Interceptor {

    companion object {
        const val HEADER_X_AUTH_TOKEN = "X-Auth-Token"
    }

    @Volatile
    var authToken: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = authToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header(HEADER_X_AUTH_TOKEN, token).build())
    }
}
