package com.ralriren.RalriRenAndroid.data.remote.repository

import android.app.Application
import com.ralriren.RalriRenAndroid.TripsTestBackend
import org.junit.Rule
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
        assertEquals("http://127.0.0.1:8780/routes", ServiceConfigHelper.getConfigValue(app, "routes"))

        assertTrue(repository.loadConfig() is CoroutineResponse.Success)
        assertTrue(repository.loadServices() is CoroutineResponse.Success)
        assertEquals(env.backend.baseUrl() + "routes", ServiceConfigHelper.getConfigValue(app, "routes"))
        assertEquals(env.backend.baseUrl() + "airlines", ServiceConfigHelper.findService(app, "airlines")?.path)
        assertEquals(45, RalriRenConfig.getCheckInCutoffMinutes(app, false))
    }
}
