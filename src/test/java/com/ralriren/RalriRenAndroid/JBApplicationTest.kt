package com.ralriren.RalriRenAndroid

import androidx.work.WorkManager
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.raldatro.androidchatsdk.internal.storage.Storage
import com.squareup.picasso.Picasso
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class JBApplicationTest {

    @Test
    fun onCreateInjectsTheAppAndStartsItsServicesAgainstTheBackend() {
        val backend = BackendStandIn.start(0)
        System.setProperty("ralriren.backend", backend.baseUrl())
        AppUtils.resetCache(0) // the default environment's address, which an earlier test may have cached
        // Picasso takes its singleton once per process; an earlier application in this sandbox set it.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as JBApplication
        try {

            assertSame(app.appComponent.chatClient.get(), app.chatClient)
            assertSame(app.appComponent.airportCache.get(), app.tripController)
            assertNotNull(JBApplication.getDatabaseHelper().itineraryLegDao)
            assertTrue(AppUtils.getFilePathForEnvironment(RalriRenConfig.getEnvironment(app)).startsWith(backend.baseUrl()))
            assertNotNull(Storage.loadSettings(app))
            assertTrue(WorkManager.isInitialized())
        } finally {
            System.clearProperty("ralriren.backend")
            AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
            backend.stop()
        }
    }
}
