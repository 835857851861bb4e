/*
 * Sends the broadcast that the alarm would deliver, with FLY_FI_ID 12, then checks the
 * notification posted under tag FLY_FI and that id: its title, and that tapping it opens the web
 * view on the flyfi page. The backend env is built inside the test and stopped in finally instead
 * of being a rule, so it is stopped even when an assertion fails.
 */
package com.ralriren.RalriRenAndroid.utilities

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.TripsTestBackend
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FlyFiAlarmReceiverTest {

    @Test
    fun theAlarmsBroadcastPostsTheFlyFiNoticeWhoseTapOpensTheFlyFiPage() {
        val env = TripsTestBackend()
        try {
            val app = env.app
            app.sendBroadcast(Intent(app, FlyFiAlarmReceiver::class.java).putExtra("FLY_FI_ID", 12))
            // The receiver runs on the main looper, so idling it delivers the broadcast before the
            // notification is looked up.
            shadowOf(Looper.getMainLooper()).idle()

            // Looking up by ("FLY_FI", 12) shows that the extra's value becomes the notification
            // id.
            val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification("FLY_FI", 12)
            assertEquals(app.getString(R.string.ralriren_notification_flyfi_title), shadowOf(posted).contentTitle.toString())
            // savedIntent is the Intent held inside the notification's PendingIntent.
            val tap = shadowOf(posted.contentIntent).savedIntent
            assertEquals(WebViewActivity::class.java.name, tap.component!!.className)
            // The URL itself is the failure message, so a mismatch prints it, and only the suffix
            // is checked, which leaves the host part free to vary.
            assertTrue(tap.getStringExtra("destination_url")!!, tap.getStringExtra("destination_url")!!.endsWith("flyfi?source=flyfi"))
        } finally {
            env.stop()
        }
    }
}
