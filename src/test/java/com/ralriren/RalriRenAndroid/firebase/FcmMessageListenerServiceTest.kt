package com.ralriren.RalriRenAndroid.firebase

import android.content.Context
import android.os.Looper
import backend.BackendStandIn
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FcmMessageListenerServiceTest {

    @Test
    fun aNewTokenReachesTheChatClientAndTheSubscriptionRegistration() {
        val backend = BackendStandIn.start(0)
        System.setProperty("ralriren.backend", backend.baseUrl())
        AppUtils.resetCache(0) // the default environment's address, which an earlier test may have cached
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as JBApplication
        try {
            RalriRenConfig.setChatEnabled(app, true)
            val service = Robolectric.buildService(FcmMessageListenerService::class.java).create().get()

            service.onNewToken("device-token-1")

            var subscribed = emptyList<String>()
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                subscribed = backend.subscriptions().values.map { it.get("iOSDeviceToken").asString }
                if (subscribed.isNotEmpty()) break
                Thread.sleep(50)
            }
            assertEquals(listOf("device-token-1"), subscribed)
            assertEquals("device-token-1", app.getSharedPreferences("com.raldatro.androidchatsdk", Context.MODE_PRIVATE)
                .getString("raldatro-push-token-key", null))
            assertEquals(listOf("device-token-1"), RalriRenConfig.getGcmRegistrationIds(app))
        } finally {
            System.clearProperty("ralriren.backend")
            AppUtils.resetCache(RalriRenConfig.getEnvironment(app))
            backend.stop()
        }
    }
}
