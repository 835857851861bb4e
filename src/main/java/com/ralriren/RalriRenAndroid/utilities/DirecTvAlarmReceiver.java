/*
 * Turns a fired program-reminder alarm into a notification. The alarm's intent extras are copied
 * onto an intent that opens the program details screen, and that intent goes to the notification
 * builder with the title and tag read from the alarm.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralriren.RalriRenAndroid.activities.DirecTvProgramActivity;

public class DirecTvAlarmReceiver extends BroadcastReceiver {
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_DESCRIPTION = "description";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String title = intent.getStringExtra(INTENT_KEY_TITLE);

        final int requestId = intent.getIntExtra("com.ralriren.RalriRenAndroid.programId", -1);

        final String tag = intent.getStringExtra(DirecTvReminderController.INTENT_KEY_TAG_ID);

        final String description = intent.getStringExtra(INTENT_KEY_DESCRIPTION);

        final Intent notificationIntent = new Intent(context, DirecTvProgramActivity.class);
        // Copying every extra passes the alarm's program details on to the details screen without
        // naming each one.
        notificationIntent.putExtras(intent);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationBuilderUtils.notificationBuilder(context, description, title, requestId,
                tag, 2, notificationIntent);
    }
}
