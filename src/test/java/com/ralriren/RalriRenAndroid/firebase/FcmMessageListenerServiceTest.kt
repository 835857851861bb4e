package com.ralriren.RalriRenAndroid.firebase

import android.content.Context
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FcmMessageListenerServiceTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun aNewTokenReachesTheChatClientAndTheSubscriptionRegistration() {
        val app = env.app as JBApplication
        RalriRenConfig.setChatEnabled(app, true)
        val service = Robolectric.buildService(FcmMessageListenerService::class.java).create().get()

        service.onNewToken("device-token-1")

        env.await { env.backend.subscriptions().isNotEmpty() }
        assertEquals(listOf("device-token-1"), env.backend.subscriptions().values.map { it.get("iOSDeviceToken").asString })
        assertEquals("device-token-1", app.getSharedPreferences("com.raldatro.androidchatsdk", Context.MODE_PRIVATE)
            .getString("raldatro-push-token-key", null))
        assertEquals(listOf("device-token-1"), RalriRenConfig.getGcmRegistrationIds(app))
    }
}
