package com.ralriren.RalriRenAndroid.data.remote.repository

import android.app.Application
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.data.remote.api.ConfigApi
import com.ralriren.RalriRenAndroid.data.remote.api.ServiceConfigApi
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    @Test
    fun preloadsBundledConfigThenLoadsConfigAndServicesFromTheServer() = runBlocking {
        val backend = BackendStandIn.start(0)
        System.setProperty("ralriren.backend", backend.baseUrl())
        AppUtils.resetCache(0) // the default environment's address, which an earlier test may have cached
        try {
            val app = RuntimeEnvironment.getApplication()
            val retrofit = Retrofit.Builder().baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build()
            val repository = ConfigRepositoryImpl(app, retrofit.create(ConfigApi::class.java), retrofit.create(ServiceConfigApi::class.java))

            repository.preload()
            assertTrue(RalriRenConfig.isConfigLoaded(app))
            assertEquals("http://127.0.0.1:8780/routes", ServiceConfigHelper.getConfigValue(app, "routes"))

            assertTrue(repository.loadConfig() is CoroutineResponse.Success)
            assertTrue(repository.loadServices() is CoroutineResponse.Success)
            assertEquals(backend.baseUrl() + "routes", ServiceConfigHelper.getConfigValue(app, "routes"))
            assertEquals(backend.baseUrl() + "airlines", ServiceConfigHelper.findService(app, "airlines")?.path)
            assertEquals(45, RalriRenConfig.getCheckInCutoffMinutes(app, false))
        } finally {
            System.clearProperty("ralriren.backend")
            AppUtils.resetCache(0)
            backend.stop()
        }
    }
}
