/*
 * Runs the flight-number-and-departure worker against a trip stored in the test backend and checks
 * how it treats a flight that the trip holds versus one that it lacks. The test builds its own
 * WorkManager on this test's application and makes it the shared instance, so the worker's
 * follow-up work and the test's queries reach the same queue. It edits the stored leg first and
 * then enqueues the worker twice. An unknown flight succeeds and queues nothing. A known flight
 * succeeds and queues a unique job named after the record locator, and that job overwrites the
 * edited gate.
 */
package com.ralriren.android.utilities.worker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = JBApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ItineraryByFlightNoAndDepartureWorkerTest {
    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun aDepartedFlightOfAStoredTripRefreshesThatTripAndAnUnknownFlightIsIgnored() {
        env.storeTrip("ABCDEF", "Byron")
        val app = env.app as JBApplication
        // WorkManager on this test's application (an earlier test's may be kept process-wide).
        // The network is up and validated, as the record-locator work's constraint asks.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        val config = Configuration.Builder().build()
        // setDelegate installs this instance as the one returned process-wide, so the unique work
        // the worker enqueues lands where getWorkInfosForUniqueWork looks for it.
        val workManager = WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true).also { WorkManagerImpl.setDelegate(it) }
        val dao = app.appComponent.database.get().itineraryDao()
        // Runs each DAO call on a fresh thread and joins it before returning. If the read throws
        // or returns null, value stays null and the !! fails here in the test thread.
        fun <T> io(read: () -> T): T { var value: T? = null; Thread { value = read() }.apply { start() }.join(); return value!! }
        // Flight 1015 has departed: the trip keeps its actual departure, and a gate the backend's trip no longer gives.
        val leg = io { dao.fullItineraryForRecordLocator("ABCDEF")!!.segments[0].legs[0].itineraryLeg }
        // The same instant is written into the leg and passed to the worker as its input, so the
        // two match exactly. The Z pattern letter parses the -0500 offset.
        val departed = "2027-01-15T08:05:00-0500"
        io { dao.update(leg.copy(departureTimeActual = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(departed), departureGate = "99")) }

        // Enqueues one worker for the given flight and blocks until it reaches SUCCEEDED, FAILED
        // or CANCELLED, all of which count as isFinished.
        fun run(flightNo: String): WorkInfo.State {
            val request = OneTimeWorkRequest.Builder(ItineraryByFlightNoAndDepartureWorker::class.java).setInputData(workDataOf(
                "com.ralriren.android.DataKeyFlightNo" to flightNo, "com.ralriren.android.DataKeyActualDeparture" to departed)).build()
            workManager.enqueue(request)
            env.await { workManager.getWorkInfoById(request.id).get().state.isFinished }
            return workManager.getWorkInfoById(request.id).get().state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, run("1016"))
        // An unmatched flight still succeeds, but it leaves no unique work under the record
        // locator.
        assertEquals(emptyList<WorkInfo>(), workManager.getWorkInfosForUniqueWork("ABCDEF").get())

        assertEquals(WorkInfo.State.SUCCEEDED, run("1015"))
        // The refresh job is enqueued by the worker and runs after it, so it is awaited on its
        // own. While there is no job, or more than one, singleOrNull gives null and the wait goes
        // on.
        env.await { workManager.getWorkInfosForUniqueWork("ABCDEF").get().singleOrNull()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfosForUniqueWork("ABCDEF").get().single().state)
        // The gate reads 12, not the 99 written above, which shows that the refresh rewrote the
        // stored leg from the backend's trip.
        assertEquals("12", io<ItineraryLeg> { dao.legForId(leg.id)!! }.departureGate)
    }
}
