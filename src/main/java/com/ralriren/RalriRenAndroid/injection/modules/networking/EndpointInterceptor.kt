package com.ralriren.RalriRenAndroid.injection.modules.networking

import android.content.Context
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The services name their calls by endpoint ("itinerary_by_loyalty", "okta_token", ...). Where the
 * app's config (config.json's endpoints, kept by ServiceConfigHelper) gives that endpoint a URL,
 * the request goes there, with the rest of its path and its query; otherwise it stays on the base.
 */
class EndpointInterceptor(private val context: Context, private val baseUrl: HttpUrl) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val name = endpointName(request.url, baseUrl) ?: return chain.proceed(request)
        val configured = ServiceConfigHelper.getConfigValue(context, name)?.toHttpUrlOrNull()
            ?: return chain.proceed(request)
        val url = configured.newBuilder().apply {
            request.url.pathSegments.drop(prefixSize(baseUrl) + 1).forEach { addPathSegment(it) }
            for (i in 0 until request.url.querySize) {
                addQueryParameter(request.url.queryParameterName(i), request.url.queryParameterValue(i))
            }
        }.build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        private fun prefixSize(baseUrl: HttpUrl) = baseUrl.pathSegments.count { it.isNotEmpty() }

        /** The first path segment after the base URL's path, or null for a URL off the base. */
        fun endpointName(url: HttpUrl, baseUrl: HttpUrl): String? {
            if (url.host != baseUrl.host || url.port != baseUrl.port) return null
            val prefix = baseUrl.pathSegments.filter { it.isNotEmpty() }
            if (url.pathSegments.take(prefix.size) != prefix) return null
            return url.pathSegments.getOrNull(prefix.size)?.takeIf { it.isNotEmpty() }
        }
    }
}
