/*
 * Posts a reminder through NotificationPoster and reads it back from Robolectric's shadow
 * NotificationManager under the tag and id it was posted with. It then checks the notification's
 * channel and title.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.ralriren.RalriRenAndroid.utilities.NotificationPoster
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPathTest {

    @Test
    fun posterPostsOnItsChannelUnderTagAndId() {
        val app: Application = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The second text, not the first, should become the content title. ABC123 and 7 become the
        // tag and the id, and trip_channel becomes the channel.
        NotificationPoster.showReminderNotification(app, "Check in now", "Time to check in", 7, "ABC123", "trip_channel", Intent())

        val posted = shadowOf(manager).getNotification("ABC123", 7)
        assertEquals("trip_channel", posted.channelId)
        assertEquals("Time to check in", shadowOf(posted).contentTitle)
    }
}
