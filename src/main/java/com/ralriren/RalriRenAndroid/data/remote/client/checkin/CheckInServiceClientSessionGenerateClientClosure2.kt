/*
 * OkHttp interceptor that copies each outgoing request and adds an apiKey header for the given
 * environment plus a Basic Authorization header built from the session's context.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.ralriren.RalriRenAndroid.auth.BasicAuthCredentials
import com.ralriren.RalriRenAndroid.utilities.ApiEnvironment
import android.text.TextUtils
import okhttp3.Response
import okhttp3.Interceptor

class CheckInServiceClientSessionGenerateClientClosure2(
    private val environment: Int,
    private val session: CheckInServiceClientSession
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        builder.addHeader("apiKey", ApiEnvironment.getApiKey(environment))
        builder.addHeader("Authorization", String.format("Basic %s", BasicAuthCredentials.getCredentials(session.context)))
        // The cookie is read from the session on every request, so a cookie stored later applies
        // to subsequent calls; a null or empty cookie adds no header.
        if (!TextUtils.isEmpty(session.sessionCookie)) {
            session.sessionCookie?.let { builder.addHeader("Cookie", it) }
        }
        return chain.proceed(builder.build())
    }
}
