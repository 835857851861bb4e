package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.appdynamics.eumagent.runtime.e.c_2
import com.ralriren.RalriRenAndroid.auth.BasicAuthCredentials
import com.ralriren.RalriRenAndroid.utilities.ApiEnvironment
import com.ralriren.RalriRenAndroid.utilities.NameFormatter
import h.d0
import h.w

/**
 * Adds the API key, basic credentials and, once present, the session cookie to every check-in
 * request.
 */
class CheckInServiceClientSessionGenerateClientClosure2(
    private val environment: Int,
    private val session: CheckInServiceClientSession
) : w {

    override fun intercept(chain: w.a): d0 {
        val builder = chain.request().i()

        builder.a("apiKey", NameFormatter.format(ApiEnvironment.getApiKey(environment)))
        builder.a("Authorization", String.format("Basic %s", BasicAuthCredentials.getCredentials(session.context)))
        // The cookie header is left out until the session holds a non-empty cookie, which happens
        // before a session begins.
        if (!NameFormatter.isEmpty(session.sessionCookie)) {
            session.sessionCookie?.let { builder.a("Cookie", it) }
        }
        c_2.a(builder)
        return chain.c(builder.b())
    }
}
