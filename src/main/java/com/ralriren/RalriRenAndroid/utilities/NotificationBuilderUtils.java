/*
 * Posts one notification with a fixed small icon, a sound, vibration and an expanded big-text
 * layout. Tapping it sends the caller's Intent once through a PendingIntent, and tag plus id
 * identify the notification to NotificationManager.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.ralriren.RalriRenAndroid.R;

public class NotificationBuilderUtils {
    public static final int ALARM_TYPE_FLIGHT_REMINDER = 1;
    public static final int ALARM_TYPE_DIRECTV_REMINDER = 2;

    public static void notificationBuilder(Context context, String message, String title, int requestCode, String tag, int id, Intent notificationIntent) {
        int icon = R.drawable.icon_notification;

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, and requestCode keeps it apart
        // from other PendingIntents built for equal Intents.
        PendingIntent intent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri notificationSound = Uri.parse("android.resource://com.ralriren.RalriRenAndroid/2131034112");

        final NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(icon)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(message)
            .setTicker(message)
            .setSound(notificationSound)
            .setContentIntent(intent);
        // DEFAULT_VIBRATE is the only default set here, so the sound given above is still the one
        // played.
        nBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

        // Now build with a BigTextStyle
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(nBuilder);

        // Overrides ContentTitle in the big form of the template.
        bigTextStyle.setBigContentTitle(title);

        // Overrides ContentText in the big form of the template.
        bigTextStyle.bigText(message);

        Notification notification = bigTextStyle.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same tag and id replaces the earlier notification rather than
        // adding a second one.
        notificationManager.notify(tag, id, notification);
    }
}
