/*
 * Sends locally stored analytics events to a remote endpoint in size-limited batches and prunes
 * the local store by the outcome. A unique periodic WorkManager job runs a coroutine worker that
 * opens the Room database, builds a synchronizer over it and always closes the database
 * afterwards. The synchronizer reads every stored event under a shared mutex, groups them by
 * server type and account, fetches an endpoint config for each group, and walks the group batch by
 * batch. Sent events are deleted, while failed ones get their retry count raised until they pass
 * the limit and are dropped.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import android.content.Context
import androidx.room.Room
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import android.util.Log
import com.dorvomex.sdk.llprivate.LLException
import com.dorvomex.sdk.llprivate.llLogWarning
import com.dorvomex.sdk.llprivate.llPrivateDI
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

internal class AnalyticsEventSynchronizer(private val analyticsDatabase: AnalyticsDatabase) {
    /**
     * Raises each event's retry count first, so the partition below sees the new value; the
     * updated counts are written back for kept events.
     */
    private suspend fun markEventsFailed(events: List<AnalyticsEvent>) {
        Log.d("dorvomex", "analytics events failed $events")
        for (event in events) {
            event.retryCount++
        }
        // With a limit of 3, an event failing for the fourth time reaches 4 and is deleted, while
        // one reaching 3 is kept for another attempt.
        val (eventsToDelete, eventsToUpdate) = events.partition { it.retryCount > ANALYTICS_EVENTS_MAX_RETRY_COUNT }
        analyticsDatabase.analyticsEventDao().deleteAll(*eventsToDelete.toTypedArray())
        for (event in eventsToDelete) {
            llLogWarning(LLException("analytics event removed after retrying 3 times to send it", null))
        }
        analyticsDatabase.analyticsEventDao().updateAll(*eventsToUpdate.toTypedArray())
    }

    private suspend fun markEventsSent(events: List<AnalyticsEvent>) {
        Log.d("dorvomex", "analytics events sent $events")
        analyticsDatabase.analyticsEventDao().deleteAll(*events.toTypedArray())
    }

    /**
     * Returns false only for a non-success HTTP response; an exception from postEvents propagates
     * up and ends the whole flush.
     */
    private suspend fun sendBatch(eventHubsConfig: AnalyticsEventHubsConfig, batch: AnalyticsEventBatch): Boolean {
        Log.d("dorvomex", "analytics events sending count |${batch.numberOfEvents}| data |${batch.data}|")
        val response = llPrivateDI().analyticsEventSender.postEvents(
            eventHubsConfig.url,
            eventHubsConfig.headers,
            batch.data.toRequestBody()
        )
        if (!response.isSuccessful) {
            llLogWarning(LLException("error response from analytics server |${response.errorBody()?.string()}|", null))
            return false
        }
        return true
    }

    private suspend fun sendEvents(
        serverType: AnalyticsServerType,
        accountID: String,
        events: List<AnalyticsEvent>
    ) {
        val eventHubsConfig =
            llPrivateDI().analyticsEventHubsConfigProvider.getEventHubsConfig(
                accountID,
                serverType.environmentName
            )
        Log.d("dorvomex", "eventHubs configuration: url |${eventHubsConfig.url}| maxMessageLengthBytes |${eventHubsConfig.maxMessageLengthBytes}|")

        val eventJsonStrings = events.map { it.jsonString }

        // Indexes both events and eventJsonStrings, which stay aligned because the strings are
        // mapped one-to-one from the events.
        var offset = 0
        try {
            while (offset < events.size) {
                // This might throw LLAnalyticsException
                val nextBatch = AnalyticsEventBatch.createBatch(
                    accountID,
                    eventJsonStrings.subList(offset, eventJsonStrings.size),
                    eventHubsConfig.maxMessageLengthBytes
                )
                // createBatch gets the unsent tail and reports how many leading events fit; with
                // 10 events and a first batch of 4, this takes indexes 0 to 3 and the offset moves
                // to 4.
                val eventsInBatch = events.subList(offset, offset + nextBatch.numberOfEvents)
                if (sendBatch(eventHubsConfig, nextBatch)) {
                    markEventsSent(eventsInBatch)
                } else {
                    markEventsFailed(eventsInBatch)
                }
                offset += nextBatch.numberOfEvents
            }
        } catch (lle: LLAnalyticsException) {
            // An event too large to fit alone would block this group on every run, so it is
            // counted as failed and eventually deleted. The rethrow skips the remaining groups for
            // this flush.
            if (lle.type == LLAnalyticsExceptionType.FIRST_EVENT_TOO_BIG) {
                val eventToRemove = events[offset]
                markEventsFailed(listOf(eventToRemove))
            }
            throw lle
        }
    }

    suspend fun sendAllEvents() {
        // The mutex lives in the companion, so it is shared by every instance and keeps two
        // flushes from sending or deleting the same rows concurrently.
        flushEventsMutex.withLock {
            val events = analyticsDatabase.analyticsEventDao().getAll()
            val eventsGroups = events.groupBy { Pair(it.serverType, it.accountID) }
            for ((pair, groupedEvents) in eventsGroups) {
                sendEvents(pair.first, pair.second, groupedEvents)
            }
        }
    }

    companion object {
        private val flushEventsMutex = Mutex()
        suspend fun flushEvents(context: Context) {
            // A fresh database is built for each flush and closed in the finally block even when
            // sending throws.
            val analyticsDatabase = Room.databaseBuilder(
                context,
                AnalyticsDatabase::class.java,
                "events"
            ).build()

            try {
                val analyticsEventSynchronizer = AnalyticsEventSynchronizer(analyticsDatabase)
                analyticsEventSynchronizer.sendAllEvents()
            } finally {
                analyticsDatabase.close()
            }
        }

        fun scheduleAnalyticsEventSynchronizer(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val analyticsEventSyncWorkRequest =
                PeriodicWorkRequest.Builder(AnalyticsEventSyncWorker::class.java, ANALYTICS_EVENTS_SYNCHRONIZER_POLLING_FREQUENCY_MINUTES, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()
            // KEEP leaves an existing schedule under this name untouched, so repeated calls do not
            // reset its period.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "llAnalyticsEventsSynchronizerWork",
                ExistingPeriodicWorkPolicy.KEEP,
                analyticsEventSyncWorkRequest
            )
        }
    }

    class AnalyticsEventSyncWorker(context: Context, parameters: WorkerParameters) :
        CoroutineWorker(context, parameters) {

        /**
         * Any throwable, including a rethrown analytics exception, is logged and reported as
         * failure instead of crashing the worker.
         */
        override suspend fun doWork(): Result {
            return try {
                flushEvents(applicationContext)
                Result.success()
            } catch (e: Throwable) {
                // This can be an LLAnalyticsException
                llLogWarning(e)
                Result.failure()
            }
        }
    }
}
