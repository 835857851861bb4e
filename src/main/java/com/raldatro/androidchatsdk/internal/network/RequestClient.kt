package com.raldatro.androidchatsdk.internal.network

import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sends JSON requests to the chat backend; the answer goes to the callback off the main thread.
 */
internal class RequestClient(private val client: OkHttpClient) {

    fun post(url: String, body: Map<String, Any?>, callback: Callback) = send(url, "POST", body, callback)

    fun delete(url: String, body: Map<String, Any?>, callback: Callback) = send(url, "DELETE", body, callback)

    private fun send(url: String, method: String, body: Map<String, Any?>, callback: Callback) {
        val json = JSONObject(body).toString().toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(url).method(method, json).build()).enqueue(callback)
    }
}
