/*
 * Exercises ConfigDataController.loadConfig against TripsTestBackend, with RalriRenConfig as the
 * store both tests read. The first call reports once and leaves the bundled config's content URL
 * in place. A second call reports false twice and then true, and afterwards the content URL points
 * at the test backend.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import android.app.Application
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigDataControllerTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun readsTheBundledConfigThenRefreshesItFromTheServer() {
        val app = env.app
        val updates = mutableListOf<Boolean>()
        val controller = ConfigDataController(app)

        controller.loadConfig { updates.add(it) }
        env.await { updates.size == 1 }
        assertTrue(RalriRenConfig.isConfigLoaded(app))
        assertEquals("http://127.0.0.1:8780/content/", RalriRenConfig.getContentUrl(app))

        // The listener records every report in order, so the list accumulates across both calls:
        // one report from the first call, two more from this one.
        controller.loadConfig { updates.add(it) }
        env.await { updates.size == 3 }
        assertEquals(listOf(false, false, true), updates)
        assertEquals(env.backend.baseUrl() + "content/", RalriRenConfig.getContentUrl(app))
    }

    @Test
    fun aRefreshWithoutAListenerStoresTheServerConfig() {
        val app = env.app
        val controller = ConfigDataController(app)
        var loaded = false
        controller.loadConfig { loaded = true }
        env.await { loaded }

        // With a null listener nothing reports completion, so the test waits on the stored content
        // URL itself.
        controller.loadConfig(null)
        env.await { RalriRenConfig.getContentUrl(app) == env.backend.baseUrl() + "content/" }
    }
}
