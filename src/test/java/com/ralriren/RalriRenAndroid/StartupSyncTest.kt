package com.ralriren.RalriRenAndroid

import android.app.Application
import com.ralriren.RalriRenAndroid.data.local.usecase.phone.CreateOrUpdatePhoneNumberUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.CreateScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.scheduleextension.UpdateScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdatePhoneNumbersUseCase
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupSyncTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun syncStoresThePhoneNumbersAndScheduleExtensionFetchedFromTheBackend() = runBlocking {
        val app = env.app
        val db = env.db
        val base = NetworkModule.provideBaseUrl(app)
        val ttl = NetworkModule.provideTtlPreferences(app)
        // The base URL feeds both the HTTP client, with the TTL preferences, a cookie jar and the
        // X-Auth interceptor, and Retrofit itself.
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(app, base, ttl,
            NetworkModule.provideCookieJar(), NetworkModule.provideXAuthInterceptor()), base)

        UpdatePhoneNumbersUseCase(NetworkModule.providePhoneNumberApi(retrofit),
            CreateOrUpdatePhoneNumberUseCase(db.ralriRenNumberDao(), db.additionalNumbersDao()))()
        assertTrue(UpdateScheduleExtensionUseCase(NetworkModule.provideScheduleExtensionService(retrofit),
            CreateScheduleExtensionUseCase(db.scheduleExtensionDao()), db.scheduleExtensionDao())())

        // The numbers are compared as ordered country-number pairs, so the order the DAO returns
        // them in is part of the expectation.
        assertEquals(listOf("US" to "18005550100", "GB" to "+442079460100"),
            db.ralriRenNumberDao().getAllRalriRenNumbers().map { it.country to it.number })
        assertEquals("Schedule open through", db.scheduleExtensionDao().getScheduleExtension()!!.label)
    }
}
