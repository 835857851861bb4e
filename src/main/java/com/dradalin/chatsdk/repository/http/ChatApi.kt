/*
 * Declares the chat API's POST calls as Retrofit paths under the base URL that SDKModule sets;
 * each emits the whole Response, so a non-2xx answer arrives as a value, not an error.
 */
package com.dradalin.chatsdk.repository.http

import com.dradalin.chatsdk.api.model.EventsRequestBody
import com.dradalin.chatsdk.api.model.EventsResponse
import com.dradalin.chatsdk.events.ASAPPEvent
import com.dradalin.chatsdk.persistence.Channel
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The chat API's calls that the SDK makes. */
interface ChatApi {
    @POST("sdk/v1/events")
    fun getEvents(@Body body: EventsRequestBody): Single<Response<EventsResponse>>

    @POST("sdk/v1/send_text")
    fun sendTextMessage(@Body body: Map<String, @JvmSuppressWildcards Any?>): Single<Response<ASAPPEvent>>

    @POST("sdk/v1/chat_instead")
    fun getChatInsteadChannels(@Body body: Map<String, @JvmSuppressWildcards Any?>): Single<Response<ChatInsteadResponse>>

    @POST("sdk/v1/metrics")
    fun sendMetric(@Body metric: Map<String, @JvmSuppressWildcards Any>): Single<Response<Map<String, Any>>>
}

/** The chat-instead channels the company offers. */
class ChatInsteadResponse(@SerializedName("Channels") val channels: List<Channel>?)
