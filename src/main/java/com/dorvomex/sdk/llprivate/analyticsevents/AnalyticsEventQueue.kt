package com.dorvomex.sdk.llprivate.analyticsevents

import android.content.Context

import androidx.room.Room

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class serves as the interface for submitting outgoing analytics events.
 * Under the hood it uses an SQLite database, managed by Room, in order to store
 * and persist such events for a short time before finally submitting them to
 * the server.
 */
internal class AnalyticsEventQueue(context: Context) {
    /**
     * All inserts go through this single DAO built from the application context.
     */
    private val analyticsEventDao: AnalyticsEventDao

    init {
        // Uses applicationContext so the database does not hold on to a short-lived context.
        analyticsEventDao = Room.databaseBuilder(context.applicationContext, AnalyticsDatabase::class.java, ANALYTICS_EVENTS_DATABASE_NAME).build().analyticsEventDao()
    }

    /**
     * This method is used to insert a new analytics event into the queue for later processing.
     * @param serverType the server that should consume the event
     * @param accountID the account_id for the event
     * @param analyticsEventJSONString the JSON representation of the analytics event data
     */
    suspend fun queueAnalyticsEvent(serverType: AnalyticsServerType, accountID: String, analyticsEventJSONString: String) {
        // Logs the full event JSON along with its account and server type.
        Log.d("venuesdk", "queueAnalyticsEvent |${serverType}| |${accountID}| |${analyticsEventJSONString}|")
        // Room is called on the IO dispatcher so callers may queue from any context.
        withContext(Dispatchers.IO) {
            // Retry count starts at zero and the ID is generated on insert.
            analyticsEventDao.insertAll(AnalyticsEvent(serverType, accountID, analyticsEventJSONString))
        }
    }
}
