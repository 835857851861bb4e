package com.dorvomex.sdk.llprivate.analyticsevents

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Use this interface to send analytics events to a servicebus endpoint.
 */
interface AnalyticsEventsService {
    /**
     * Sends a batch of analytics events to a servicebus endpoint.
     * @param url the servicebus endpoint
     * @param headers the headers needed for authentication
     * @param events the list of JSON payloads for the events to send
     *
     * @return the server's response
     */
    @POST
    suspend fun postEvents(@Url url: String, @HeaderMap headers: Map<String, String>, @Body events: RequestBody): Response<Void>
}
