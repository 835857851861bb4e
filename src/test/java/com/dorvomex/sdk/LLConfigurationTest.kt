/*
 * Checks the analytics queue in the base class's configured SDK. Setting the account must queue
 * one appAndUserProperties event in the Room database named events and schedule the synchronizer's
 * unique periodic work. A further user property queues a second event, and flushing must empty the
 * queue and send exactly one upload to the asset server. The second test covers which property
 * keys are refused and the cap of ten properties.
 */
package com.dorvomex.sdk

import android.app.Application
import com.dorvomex.sdk.llprivate.analyticsevents.ANALYTICS_EVENTS_SYNCHRONIZER_WORK_NAME
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsDatabase
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventSynchronizer
import com.dorvomex.sdk.llpublic.LLConfiguration
import androidx.room.Room
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LLConfigurationTest : DorvoMexTestBase() {

    /**
     * Opens the database by name on each call and closes it in finally, so each check sees the
     * rows as they stand. The regex takes the event type from each row's JSON: a row holding
     * "_eventType":"appAndUserProperties" yields appAndUserProperties, and a row without it fails
     * the test through the !!.
     */
    private fun queuedEventTypes() = runBlocking {
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AnalyticsDatabase::class.java, "events").build()
        try {
            database.analyticsEventDao().getAll().map { Regex("\"_eventType\":\"(\\w+)\"").find(it.jsonString)!!.groupValues[1] }
        } finally {
            database.close()
        }
    }

    @Test
    fun settingTheAccountQueuesAppPropertiesAndTheSynchronizerUploadsThem() {
        assertEquals(listOf("appAndUserProperties"), queuedEventTypes())
        // The upload is WorkManager's periodic work, scheduled once the account and context are set.
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(ANALYTICS_EVENTS_SYNCHRONIZER_WORK_NAME).get()
        // Exactly one work item, not finished: periodic work stays enqueued or running while it is
        // scheduled.
        assertEquals(listOf(false), work.map { it.state.isFinished })

        LLConfiguration.singleton.setAnalyticsUserPropertyString("loyaltyTier", "gold")
        // The queue grows from one event to two.
        assertEquals(2, queuedEventTypes().size)

        runBlocking { AnalyticsEventSynchronizer.flushEvents(RuntimeEnvironment.getApplication()) }
        assertEquals(emptyList<String>(), queuedEventTypes())
        // single fails unless the flush made exactly one upload, and that upload must carry both
        // the new property and shortAccountId.
        val upload = server.getAnalyticsUploads().single()
        assertTrue(upload, upload.contains("loyaltyTier") && upload.contains("shortAccountId"))
    }

    @Test
    fun analyticsUserPropertyRules() {
        // Refused keys: empty, starting with a digit, holding a hyphen, and 129 characters long.
        for (badKey in listOf("", "1tier", "tier-x", "t".repeat(129))) {
            try {
                LLConfiguration.singleton.setAnalyticsUserPropertyString(badKey, "v")
                fail("key |$badKey| accepted")
            } catch (expected: IllegalArgumentException) {
            }
        }
        (1..10).forEach { LLConfiguration.singleton.setAnalyticsUserPropertyString("p$it", "v") }
        // A null value removes p1, freeing a slot, so p11 fits as the tenth property and p12 would
        // be the eleventh.
        LLConfiguration.singleton.setAnalyticsUserPropertyString("p1", null)
        LLConfiguration.singleton.setAnalyticsUserPropertyString("p11", "v")
        try {
            LLConfiguration.singleton.setAnalyticsUserPropertyString("p12", "v")
            fail("an eleventh property accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
