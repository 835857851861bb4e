package com.dorvomex.sdk.llprivate.analyticsevents

import okhttp3.RequestBody

import retrofit2.Response

/**
 * The interface for sending analytics events to the servers.
 */
interface AnalyticsEventSender {
    /**
     * This method is used to send a batch of events to a servicebus queue.
     * @param url the REST api endpoint
     * @param headers the headers needed for authentication
     * @param events the list of JSON payloads for the events to send
     *
     * @return the server's response
     */
    suspend fun postEvents(url: String, headers: Map<String, String>, events: RequestBody): Response<Void>
}
