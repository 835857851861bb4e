/*
 * Keeps the tags that the chat sets in one map. Each tracked event is posted as a JSON object
 * through RequestClient on a new OkHttpClient. Failures are only logged.
 */
package com.raldatro.androidchatsdk.internal.analytics

import android.content.Context
import android.util.Log
import com.raldatro.androidchatsdk.internal.analytics.events.TrackedEvent
import com.raldatro.androidchatsdk.internal.network.RequestClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/**
 * Sends tracked events to the event host that the server configuration names, tagged with the
 * org, site, stage and customer; nothing is sent before that configuration arrives.
 */
internal class Analytics {
    private val values = mutableMapOf<String, String?>()

    fun set(context: Context, orgId: String, site: String, stage: String, eventHost: String) {
        values["orgId"] = orgId
        values["site"] = site
        values["stage"] = stage
        values["eventHost"] = eventHost
    }

    fun set(context: Context, customerId: String?) {
        values["customerId"] = customerId
    }

    fun track(context: Context, event: TrackedEvent, trackingData: Map<String, String?>) {
        // With no event host stored yet, the event is dropped, not queued.
        val host = values["eventHost"] ?: return
        val url = if (host.startsWith("http")) "$host/events" else "https://$host/events"
        // Later maps win on duplicate keys, so trackingData overrides the stored tags, and "event"
        // overrides both.
        RequestClient(OkHttpClient()).post(url, values + trackingData + ("event" to event.type.name), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("Analytics", "Couldn't send ${event.type}: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                // The response is closed to release the connection; its body is never read.
                response.close()
            }
        })
    }
}
