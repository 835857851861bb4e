/*
 * Tests how ConfigRepositoryImpl loads configuration in two stages. preload reads the bundled
 * config with no network call. loadConfig and loadServices then fetch from a backend and replace
 * the bundled values. The first test uses the backend of the TripsTestBackend rule. The second
 * starts its own backend with BackendStandIn.start, on a temporary data directory holding an
 * edited copy of the stub config that turns service-based maintenance on. Both tests build
 * Retrofit with the Gson converter against that backend's base URL.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import android.app.Application
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import java.io.File
import kotlin.io.path.createTempDirectory
import org.junit.Rule
import com.ralriren.RalriRenAndroid.data.remote.api.ConfigApi
import com.ralriren.RalriRenAndroid.data.remote.api.ServiceConfigApi
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigRepositoryImplTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun preloadsBundledConfigThenLoadsConfigAndServicesFromTheServer() = runBlocking {
        val app = env.app
        val retrofit = Retrofit.Builder().baseUrl(env.backend.baseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val repository = ConfigRepositoryImpl(app, retrofit.create(ConfigApi::class.java), retrofit.create(ServiceConfigApi::class.java))

        repository.preload()
        assertTrue(RalriRenConfig.isConfigLoaded(app))
        // Before any fetch, the routes entry holds the bundled value.
        assertEquals("http://127.0.0.1:8780/routes", ServiceConfigHelper.getConfigValue(app, "routes"))

        assertTrue(repository.loadConfig() is CoroutineResponse.Success)
        assertTrue(repository.loadServices() is CoroutineResponse.Success)
        // After loading, the routes value and the airlines service path both point under the
        // backend's base URL, so server values have replaced the bundled ones.
        assertEquals(env.backend.baseUrl() + "routes", ServiceConfigHelper.getConfigValue(app, "routes"))
        assertEquals(env.backend.baseUrl() + "airlines", ServiceConfigHelper.findService(app, "airlines")?.path)
        assertEquals(45, RalriRenConfig.getCheckInCutoffMinutes(app, false))
    }

    @Test
    fun theConfigsServiceBasedMaintenanceIsKeptAndItsNoticeShowsAtMostEveryFiveMinutes() = runBlocking {
        val app = env.app
        val data = createTempDirectory().toFile()
        File(data, "configs/38").mkdirs()
        // Inserts three maintenance keys right after the planned-maintenance key. This only works
        // if the stub file contains that exact text, trailing comma included. Otherwise nothing is
        // replaced and the maintenance assertions fail.
        File(data, "configs/38/config.json").writeText(File("stubs/backend/data/configs/38/config.json").readText().replace(
            "\"planned_maintenance_on\": false,", "\"planned_maintenance_on\": false, \"service_based_maintenance_on\": true, " +
                "\"service_based_maintenance_title\": \"Service trouble\", \"service_based_maintenance_message\": \"Some services are down.\","))
        // Port 0 lets the system pick a free port.
        val backend = BackendStandIn.start(0, data.toPath())
        try {
            // Points the app at this backend, then clears the AppUtils cache for the config's
            // environment before any request.
            System.setProperty("ralriren.backend", backend.baseUrl())
            AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
            val retrofit = Retrofit.Builder().baseUrl(backend.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
            val repository = ConfigRepositoryImpl(app, retrofit.create(ConfigApi::class.java), retrofit.create(ServiceConfigApi::class.java))

            assertTrue(repository.loadConfig() is CoroutineResponse.Success)
            assertTrue(RalriRenConfig.getServiceBasedMaintenanceOn(app))
            assertFalse(RalriRenConfig.getPlannedMaintenanceOn(app))
            assertEquals("Service trouble", RalriRenConfig.getServiceBasedMaintenanceTitle(app))
            // The first check allows the notice and an immediate second check refuses it.
            assertTrue(RalriRenConfig.shouldServiceBasedMaintenanceBeShown(app))
            assertFalse(RalriRenConfig.shouldServiceBasedMaintenanceBeShown(app))
        } finally {
            backend.stop()
        }
    }
}
