/*
 * Passes each analytics event's JSON string to an AnalyticsEventQueue, together with the
 * configured server type and account ID, and drops it when the server type is NONE. The queue is
 * built once from the application context when the dispatcher is created.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventQueue
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsServerType
import com.dorvomex.sdk.llpublic.OnAnalyticsEventListener

/**
 * Internal OnAnalyticsEventListener that queues analytics events for the configured analytics server.
 */
internal class OnAnalyticsEventDispatcher : OnAnalyticsEventListener {
    private val analyticsEventQueue: AnalyticsEventQueue = AnalyticsEventQueue(
        llConfig().requireApplicationContext()
    )

    override suspend fun onAnalyticsEvent(analyticsEventJSONString: String) {
        // The config is read again for each event, so a change to the server type affects later
        // events.
        if (llConfig().analyticsServerType != AnalyticsServerType.NONE) {
            analyticsEventQueue.queueAnalyticsEvent(
                llConfig().analyticsServerType,
                llConfig().requireAccountID(),
                analyticsEventJSONString
            )
        }
    }
}
