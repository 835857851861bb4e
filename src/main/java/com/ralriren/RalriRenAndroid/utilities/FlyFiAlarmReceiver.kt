/*
 * Handles an alarm broadcast by posting the FlyFi notification, whose tap intent carries a flag
 * and attribution for the FLYFI source. When the notification channel is judged enabled, it first
 * records the notification through the analytics manager. The notification is posted whether or
 * not that channel check passes.
 */
package com.ralriren.RalriRenAndroid.utilities

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.ui.attribution.AttributionHelper
import com.ralriren.RalriRenAndroid.common.ui.attribution.AttributionSource
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

import dagger.android.AndroidInjection

class FlyFiAlarmReceiver : BroadcastReceiver() {

    lateinit var stringLookup: StringLookup
    lateinit var analyticsManager: AnalyticsManager

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context ends handling, since injection and every resource lookup below need it.
        context ?: return

        AndroidInjection.inject(this, context)

        // Falls back to 4090 when the intent is null or lacks the FLY_FI_ID extra.
        val notificationId = intent?.getIntExtra(
            "FLY_FI_ID",
            4090
        ) ?: 4090

        // Carries the INTENT_FLYFI_MPARTICLE flag and FLYFI attribution into the notification's
        // tap intent.
        val newIntent = Intent()
        newIntent.putExtra("INTENT_FLYFI_MPARTICLE", true)
        AttributionHelper.addAttribution(newIntent, context, AttributionSource.FLYFI)

        val channel = context.getString(R.string.ralriren_notification_channel_id)
        val title = context.getString(R.string.ralriren_notification_flyfi_title)
        val description = context.getString(R.string.ralriren_notification_flyfi_description)
        if (isChannelEnabled(context, channel)) {
            // When the user is not opted in, analytics is initialised with false before the
            // notification event is sent.
            if (!analyticsManager.isOptedIn()) {
                analyticsManager.initialize(context, false)
            }
            analyticsManager.sendNotification(
                context,
                stringLookup.getString(R.string.mparticle_preboard_notification),
                stringLookup.getString(R.string.mparticle_preboard_notification),
                null,
            )
        }

        NotificationPoster.post(context,
            description,
            title,
            notificationId,
            "FLY_FI",
            channel,
            newIntent)
    }

    private fun isChannelEnabled(context: Context, channelId: String): Boolean {
        // From Android O on, an empty channel id counts as disabled, and a channel not yet created
        // counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channelId.isNotEmpty()) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                val channel = notificationManager.getNotificationChannel(channelId)

                // Only a channel the user has set to IMPORTANCE_NONE is treated as blocked.
                return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
            }

            return false
        }

        // Before O there are no channels, so the app-wide notification setting decides.
        val compat = NotificationManagerCompat.from(context)
        return compat.areNotificationsEnabled()
    }
}
