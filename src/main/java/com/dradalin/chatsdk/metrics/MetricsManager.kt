package com.dradalin.chatsdk.metrics

import com.dradalin.chatsdk.repository.http.ChatApi
import com.dradalin.chatsdk.lib.rx.mapToResult
import io.reactivex.Scheduler

/**
 * Sends the SDK's metrics to the chat API: counts at once, durations when they end. A duration
 * ended without a start, or started twice, is logged and not sent twice.
 */
class MetricsManager internal constructor(
    private val api: ChatApi,
    private val scheduler: Scheduler,
    private val log: MetricsLog,
    private val clock: () -> Long = System::currentTimeMillis
) {
    private val started = mutableMapOf<DurationEvent, Long>()

    fun count(event: CountEvent) = send(mapOf("Name" to event.key, "Type" to "Count", "Value" to 1))

    @Synchronized
    fun startDuration(event: DurationEvent) {
        if (started.containsKey(event)) log.w("Duration ${event.key} already started")
        else started[event] = clock()
    }

    @Synchronized
    fun endDuration(event: DurationEvent) {
        val start = started.remove(event) ?: return log.w("Duration ${event.key} ended without a start")
        send(mapOf("Name" to event.key, "Type" to "Duration", "Value" to clock() - start))
    }

    private fun send(metric: Map<String, Any>) {
        log.d("Sending metric $metric")
        api.sendMetric(metric).mapToResult().subscribeOn(scheduler)
            .subscribe({ }, { log.e("Metric ${metric["Name"]} was not sent", it) })
    }
}
