/*
 * Tests the analytics sync path. PISyncService runs as a WorkManager worker and is driven to
 * completion under Robolectric. Its results are checked against the count the local VenueServer
 * records as posted and against the rows left in PersistedAnalyticsDBTransactions. A second test
 * reads a stored general analytics row back with its type.
 */
package com.torreria.sync

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torreria.AnalyticsCache
import com.torreria.PIContext
import com.torreria.analytics.GeneralAnalyticsData
import com.torreria.db.transactions.PersistedAnalyticsDBTransactions
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torreria.VenueServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PISyncServiceTest {
    companion object {
        private val server = VenueServer(File("stubs/torreria/data"))
        private val base = server.start(0)

        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /** The worker stores the blue dot cache, posts every stored record in one batch and deletes the posted rows. */
    @Test
    fun workerPostsStoredAnalytics() {
        val context: Application = RuntimeEnvironment.getApplication()
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val piContext = PIContext.Builder().setAPIKey("sync-key").setEnvironment("synctest").setBaseURL(base).build()
        val store = PersistedAnalyticsDBTransactions(context, piContext)
        // One general record of type "diagnostic" is stored before the worker runs.
        store.insertNewGeneralAnalyticsData(GeneralAnalyticsData.Builder().genericType("diagnostic").custData("{}").build())
        // One blue dot entry goes into the in-memory analytics cache; the worker has to store it
        // before posting.
        piContext.getAnalyticsCache(context).addAnalytics(AnalyticsCache.BlueDotAnalyticsData.Builder().x(10f).y(20f).build())

        // The worker gets its PIContext settings through input data from toWorkerData, so it posts
        // to the same server under the same key and environment.
        val request = OneTimeWorkRequest.Builder(PISyncService::class.java).setInputData(piContext.toWorkerData()).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val until = System.currentTimeMillis() + 20_000
        // getWorkInfoById returns a future, and get() blocks on it; the loop ends once the state
        // is finished, which covers succeeded, failed and cancelled.
        while (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get().state)
        // Two general records are posted: the one stored row plus the blue dot entry the worker
        // stored, 1 + 1 = 2.
        assertEquals(2, server.analyticsPosted["general"])
        // Posted rows are deleted, so the table is empty afterwards.
        assertEquals(0L, store.generalAnalyticsRowCount())
    }

    /** Stored rows are read back with their type, a name such as diagnostic. */
    @Test
    fun storedRowsAreReadBackWithTheirType() {
        val context: Application = RuntimeEnvironment.getApplication()
        // Only the database is used here, so WorkManager is not initialised.
        val piContext = PIContext.Builder().setAPIKey("read-key").setEnvironment("readtest").setBaseURL(base).build()
        val store = PersistedAnalyticsDBTransactions(context, piContext)
        store.insertNewGeneralAnalyticsData(GeneralAnalyticsData.Builder().genericType("diagnostic").custData("{}").build())

        assertEquals(listOf("diagnostic"), store.localGeneralAnalyticsData.map { it.type })
    }
}
