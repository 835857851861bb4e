package com.ralriren.RalriRenAndroid

import android.app.Application
import android.os.Looper
import androidx.room.Room
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.injection.TripComponent
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.squareup.picasso.Picasso
import javax.inject.Provider
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, an in-memory Room database and the trips' component on them, for the screens' tests. */
class TripsTestBackend {
    val backend: BackendStandIn = BackendStandIn.start(0)
    val app: Application
    val db: Database
    val trips: TripComponent

    init {
        System.setProperty("ralriren.backend", backend.baseUrl())
        AppUtils.resetCache(0) // production, the default environment: the application may read the address as it is created
        // JBApplication sets Picasso's singleton, which an earlier test's application may have set already.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication()
        AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
        db = Room.inMemoryDatabaseBuilder(app, Database::class.java).allowMainThreadQueries().build()
        db.airportDao().insertAirports(listOf("JFK", "BOS").map { Airport(it, city = it, timezone = "America/New_York") })
        val airportCache = AirportCache(db.airportDao())
        trips = TripComponent(app, Provider { db }, Provider { airportCache })
    }

    fun stop() {
        db.close()
        System.clearProperty("ralriren.backend")
        AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
        backend.stop()
    }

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
