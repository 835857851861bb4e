/*
 * Checks that starting the application against TripsTestBackend's backend wires it up: the
 * component's chat client and airport cache are the app's own, the database helper, environment
 * file path, chat settings and WorkManager are all ready once onCreate has run.
 */
package com.ralriren.RalriRenAndroid

import androidx.work.WorkManager
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.raldatro.androidchatsdk.internal.storage.Storage
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * With lazy loading, Robolectric makes the application only on first use, after the rule has
 * started.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class JBApplicationTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun onCreateInjectsTheAppAndStartsItsServicesAgainstTheBackend() {
        val app = env.app as JBApplication
        assertSame(app.appComponent.chatClient.get(), app.chatClient)
        assertSame(app.appComponent.airportCache.get(), app.tripController)
        assertNotNull(JBApplication.getDatabaseHelper().itineraryLegDao)
        assertTrue(AppUtils.getFilePathForEnvironment(RalriRenConfig.getEnvironment(app)).startsWith(env.backend.baseUrl()))
        assertNotNull(Storage.loadSettings(app))
        assertTrue(WorkManager.isInitialized())
    }
}
