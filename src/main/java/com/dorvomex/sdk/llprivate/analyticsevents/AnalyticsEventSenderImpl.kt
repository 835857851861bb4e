/*
 * Posts a request body to a full URL with the given headers, through a Retrofit service built anew
 * on each call.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import com.dorvomex.sdk.llprivate.configureRetrofit

import okhttp3.RequestBody

import retrofit2.Response

class AnalyticsEventSenderImpl: AnalyticsEventSender {
    override suspend fun postEvents(url: String, headers: Map<String, String>, events: RequestBody): Response<Void> {
        // The base URL is a placeholder; the @Url argument replaces it.
        val service = configureRetrofit(baseURL = FAKE_URL_SINCE_RETROFIT2_NEEDS_NO_BASE_URL_WHEN_AT_URL_IS_SPECIFIED).build().create(AnalyticsEventsService::class.java)
        return service.postEvents(url, headers, events)
    }
}
