package com.ralriren.RalriRenAndroid.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralriren.RalriRenAndroid.R;

/**
 * Posts the app's local notifications (flight reminders, Fly-Fi) on a channel; a tap opens the
 * given intent.
 */
public final class NotificationPoster {

    private NotificationPoster() {
    }

    /** A check-in reminder, tagged with the trip's record locator. */
    public static void showReminderNotification(Context context, String description, String title,
            int requestId, String recordLocator, String channelId, Intent intent) {
        post(context, description, title, requestId, recordLocator, channelId, intent);
    }

    /** The notification manager, with the app's channel of this id created if it isn't yet. */
    public static NotificationManagerCompat ensureChannel(Context context, String channelId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.ralriren_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    /** Tag plus id identify the notification; posting both again replaces it. */
    public static void post(Context context, String description, String title, int id, String tag,
            String channelId, Intent intent) {
        NotificationManagerCompat manager = ensureChannel(context, channelId);

        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.icon_notification)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(description)
                .setTicker(description)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(description))
                .setContentIntent(contentIntent);

        manager.notify(tag, id, builder.build());
    }
}
