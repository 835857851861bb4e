package com.ralriren.RalriRenAndroid.data.controllers

import android.app.Application
import android.os.Looper
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigDataControllerTest {

    @Test
    fun readsTheBundledConfigThenRefreshesItFromTheServer() {
        val backend = BackendStandIn.start(0)
        System.setProperty("ralriren.backend", backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
        try {
            val updates = mutableListOf<Boolean>()
            val controller = ConfigDataController(app)

            controller.loadConfig { updates.add(it) }
            awaitCallbacks(updates, 1)
            assertTrue(RalriRenConfig.isConfigLoaded(app))
            assertEquals("http://127.0.0.1:8780/content/", RalriRenConfig.getContentUrl(app))

            controller.loadConfig { updates.add(it) }
            awaitCallbacks(updates, 3)
            assertEquals(listOf(false, false, true), updates)
            assertEquals(backend.baseUrl() + "content/", RalriRenConfig.getContentUrl(app))
        } finally {
            AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
            backend.stop()
        }
    }

    private fun awaitCallbacks(updates: List<Boolean>, count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (updates.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
