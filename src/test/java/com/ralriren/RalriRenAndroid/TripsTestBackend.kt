package com.ralriren.RalriRenAndroid

import android.app.Application
import android.os.AsyncTask
import android.os.Looper
import androidx.room.Room
import backend.BackendStandIn
import com.google.firebase.provider.FirebaseInitProvider
import com.ralriren.RalriRenAndroid.activities.BaseActivity
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.controllers.ConfigDataController
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.events.ConfigEvents
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.injection.TripComponent
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.loopj.android.http.AsyncHttpClient
import com.squareup.picasso.Picasso
import com.tellelio.detools.network.SimpleNetworkController
import java.util.concurrent.ThreadPoolExecutor
import de.greenrobot.event.EventBus
import javax.inject.Provider
import org.junit.Assert.assertTrue
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in, the application on it (its address in `ralriren.backend`) and, when asked for, an in-memory Room
 * database and the trips' component on them; as a rule (`@get:Rule val env = TripsTestBackend()`) it stops after the test.
 */
class TripsTestBackend : TestRule {
    val backend: BackendStandIn = BackendStandIn.start(0)
    val app: Application
    private val database = lazy {
        Room.inMemoryDatabaseBuilder(app, Database::class.java).allowMainThreadQueries().build().apply {
            airportDao().insertAirports(listOf("JFK", "BOS").map { Airport(it, city = it, timezone = "America/New_York") })
        }
    }
    val db: Database by database
    val trips: TripComponent by lazy { AirportCache(db.airportDao()).let { cache -> TripComponent(app, Provider { db }, Provider { cache }) } }

    init {
        System.setProperty("ralriren.backend", backend.baseUrl())
        AppUtils.resetCache(0) // production, the default environment: the application may read the address as it is created
        // JBApplication sets Picasso's singleton, which an earlier test's application may have set already.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication()
        AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
        // The older screens' process-wide flags start cleared, as in a new process (an earlier test's screens set them).
        for (flag in listOf("mConfigLoaded", "mPreloadComplete")) BaseActivity::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(null, false)
    }

    companion object {
        init {
            // As on a device, whose runtime ends the app: an uncaught exception (a coroutine's on the main thread) fails the test
            // with its own trace. HockeySDK, which the older screens register once, hands it on to the handler it found.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); throw e }
        }
    }

    override fun apply(base: Statement, description: Description) = object : Statement() {
        override fun evaluate() = try { base.evaluate() } finally { stop() }
    }

    fun stop() = try {
        // The screens' background writes (AsyncTask, one at a time), the older screens' requests (one HTTP client for the
        // process, so a request left running would be retried against the stopped backend in the next test) and their
        // callbacks end in this test, not in the next one's.
        val tasks = AsyncTask.THREAD_POOL_EXECUTOR as ThreadPoolExecutor
        val requests = SimpleNetworkController::class.java.getDeclaredField("sClient").apply { isAccessible = true }.get(null)
            .let { AsyncHttpClient::class.java.getDeclaredField("threadPool").apply { isAccessible = true }.get(it) as ThreadPoolExecutor }
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while ((tasks.activeCount > 0 || tasks.queue.isNotEmpty() || requests.activeCount > 0) && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    } finally {
        if (database.isInitialized()) db.close()
        System.clearProperty("ralriren.backend")
        AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
        backend.stop()
    }

    /** The bundled config, then the backend's, which names the older screens' feeds; the changed config's sticky event, which closes the screens open at the time, is taken off. */
    fun loadOlderConfig() {
        var configs = 0
        ConfigDataController(app).loadConfig { configs++ }
        await { configs == 1 }
        ConfigDataController(app).loadConfig { configs++ }
        await { configs == 3 }
        EventBus.getDefault().removeStickyEvent(ConfigEvents.NewConfig::class.java)
    }

    /**
     * Stores the trip found by [recordLocator] and [lastName] in the application's database, as the trip search does, after
     * what the start-up sync stores (the airports, which the trips' times need) and the manifest's Firebase start-up
     * provider, which Android starts with the app (the trips' flight registration asks it for the push token).
     */
    fun storeTrip(recordLocator: String, lastName: String) {
        val application = app as JBApplication
        val airports = application.appComponent.database.get().airportDao()
        Thread { airports.insertAirports(listOf("JFK", "BOS").map { Airport(it, city = it, timezone = "America/New_York") }) }.apply { start() }.join()
        startFirebase()
        var stored = false
        application.itineraryByRecordLocatorController.getItineraryByRecordLocator(recordLocator, lastName,
            object : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {
                override fun onStart() {}
                override fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String) { stored = true }
                override fun onItineraryFailure(message: String?) = throw AssertionError(message)
                override fun onFinish() {}
                override fun onItineraryCancelled() {}
                override fun onGroupItineraryError() {}
            })
        await { stored }
    }

    /** The manifest's Firebase start-up provider, which Android starts with the app (the trips' flight registration asks it for the push token). */
    fun startFirebase() { Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider") }

    /** Runs the main looper until [done] holds. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
