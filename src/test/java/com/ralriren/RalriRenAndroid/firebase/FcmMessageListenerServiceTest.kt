/*
 * Calls FcmMessageListenerService's callbacks directly. A new token must reach three places: the
 * chat SDK's push-token preference, the backend's subscription registration and RalriRenConfig's
 * registration ids. An incoming data message must post one notification whose tap intent opens
 * HomeActivity.
 */
package com.ralriren.RalriRenAndroid.firebase

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FcmMessageListenerServiceTest {

    @get:Rule
    val env = TripsTestBackend()

    @Test
    fun aNewTokenReachesTheChatClientAndTheSubscriptionRegistration() {
        val app = env.app as JBApplication
        // Chat is enabled so the new token is also passed to the chat client.
        RalriRenConfig.setChatEnabled(app, true)
        // create() runs the service's onCreate before its callbacks are invoked.
        val service = Robolectric.buildService(FcmMessageListenerService::class.java).create().get()

        service.onNewToken("device-token-1")

        // Registration with the backend is asynchronous, so the test waits for a subscription to
        // appear.
        env.await { env.backend.subscriptions().isNotEmpty() }
        // The backend keeps the token under the field iOSDeviceToken even though this device runs
        // Android.
        assertEquals(listOf("device-token-1"), env.backend.subscriptions().values.map { it.get("iOSDeviceToken").asString })
        // The chat SDK keeps the push token in its own shared preferences file.
        assertEquals("device-token-1", app.getSharedPreferences("com.raldatro.androidchatsdk", Context.MODE_PRIVATE)
            .getString("raldatro-push-token-key", null))
        assertEquals(listOf("device-token-1"), RalriRenConfig.getGcmRegistrationIds(app))
    }

    @Test
    fun aPushIsPostedAndItsTapOpensHome() {
        val service = Robolectric.buildService(FcmMessageListenerService::class.java).create().get()

        // The notification text comes from the message's "msg" data entry.
        service.onMessageReceived(RemoteMessage.Builder("to@fcm").addData("msg", "Your flight is boarding").build())

        // single() fails if no notification was posted or if more than one was.
        val posted = shadowOf(env.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your flight is boarding", shadowOf(posted).contentText)
        assertEquals(HomeActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
