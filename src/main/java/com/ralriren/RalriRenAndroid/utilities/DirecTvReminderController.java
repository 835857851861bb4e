/*
 * Schedules, looks up and cancels TV program reminders that fire five minutes before a program
 * starts. Each reminder is a database row plus an AlarmManager alarm whose pending intent targets
 * DirecTvAlarmReceiver. The row's id, with bit 29 set, is the pending intent's request code, so
 * later cancels find the same alarm. Database work runs in an AsyncTask's background step, and
 * alarm work and listener callbacks run in its main-thread step; cancelAllReminders is the
 * exception and does all of it on the calling thread.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.DirecTvProgramReminder;

import java.util.Date;
import java.util.List;

public class DirecTvReminderController {
    public static final String INTENT_KEY_TAG_ID = "com.ralriren.RalriRenAndroid.tagId";

    private static final int FIVE_MINUTES_IN_MILLIS = 5 * 60 * 1000;
    /**
     * Bit 29 keeps program reminder request codes apart from flight reminder codes, which set bit
     * 28 instead.
     */
    private static final int REMINDER_TYPE_PROGRAM = 1 << 29;

    /**
     * Example: reminder id 7 gives 536870912 | 7 = 536870919.
     */
    private static int getUniqueReminderId(int id) {
        return REMINDER_TYPE_PROGRAM | id;
    }

    public static long addReminder(final Context context, final String programId, final String programTitle, final int duration, final Date startTime, final int channelNumber, final String channelName, final OnReminderSuccessListener listener) {
        // Despite its name this is the alarm time: a program starting at 20:00 gives 19:55. It is
        // returned at once, before the reminder row or the alarm exists.
        final long nowInMillis = startTime.getTime() - FIVE_MINUTES_IN_MILLIS;
        new AsyncTask<Void, Void, DirecTvProgramReminder>() {
            @Override
            protected DirecTvProgramReminder doInBackground(Void... params) {
                return DirecTvProgramReminder.create(JBApplication.getDatabaseHelper(), startTime, channelNumber);
            }

            @Override
            protected void onPostExecute(DirecTvProgramReminder reminder) {
                final String title = context.getString(R.string.directv_program_details_reminder_notification_title, programTitle, channelNumber);
                // The row's id is known only after the background insert finishes, so the intent
                // and alarm are built here rather than before the task starts.
                final int id = getUniqueReminderId(reminder.getId());
                Intent intent = new Intent(context, DirecTvAlarmReceiver.class)
                        .putExtra(INTENT_KEY_TAG_ID, String.valueOf(id))
                        .putExtra(DirecTvAlarmReceiver.INTENT_KEY_TITLE, title)
                        .putExtra("com.ralriren.RalriRenAndroid.programId", programId)
                        .putExtra("com.ralriren.RalriRenAndroid.title", programTitle)
                        .putExtra("com.ralriren.RalriRenAndroid.duration", duration)
                        .putExtra("com.ralriren.RalriRenAndroid.startTime", startTime.getTime())
                        .putExtra("com.ralriren.RalriRenAndroid.channelNumber", channelNumber)
                        .putExtra("com.ralriren.RalriRenAndroid.channelName", channelName);
                // The request code tells one reminder's pending intent from another's, because
                // extras play no part in matching pending intents.
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE);

                AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP counts the time as wall-clock epoch milliseconds and wakes the device
                // when it fires.
                alarmMgr.set(AlarmManager.RTC_WAKEUP, nowInMillis, pendingIntent);

                if (listener != null) {
                    listener.onSuccess(reminder);
                }
            }
        }.execute();

        return nowInMillis;
    }

    /**
     * Looks up the stored reminder for a start time and channel in the background and hands the
     * result to the listener on the main thread.
     */
    public static void getReminder(final Context context, final Date startTime, final int channelNumber, final OnReminderSuccessListener listener) {
        new AsyncTask<Void, Void, DirecTvProgramReminder>() {
            @Override
            protected DirecTvProgramReminder doInBackground(Void... params) {
                return DirecTvProgramReminder.get(JBApplication.getDatabaseHelper(), startTime, channelNumber);
            }

            @Override
            protected void onPostExecute(DirecTvProgramReminder reminder) {
                if (listener != null) {
                    listener.onSuccess(reminder);
                }
            }
        }.execute();
    }

    public static void cancelReminder(final Context context, final DirecTvProgramReminder reminder, final OnReminderSuccessListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The row is deleted before the alarm is cancelled, but the reminder object still
                // holds its id for the request code.
                DirecTvProgramReminder.delete(JBApplication.getDatabaseHelper(), reminder);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // A bare intent to the receiver is enough for the lookup since extras are ignored
                // when matching; FLAG_NO_CREATE makes this return null instead of a new pending
                // intent when no alarm is pending.
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, getUniqueReminderId(reminder.getId()), new Intent(context, DirecTvAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                if (pendingIntent != null) {
                    pendingIntent.cancel();
                }
                if (listener != null) {
                    // The listener always gets null after a cancel.
                    listener.onSuccess(null);
                }
            }
        }.execute();
    }

    /**
     * Alarms are cancelled before the rows are deleted because their request codes come from the
     * row ids.
     */
    public static void cancelAllReminders(Context context, DatabaseHelper databaseHelper) {
        final List<DirecTvProgramReminder> reminders = DirecTvProgramReminder.getAll(databaseHelper);
        for (DirecTvProgramReminder reminder : reminders) {
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, getUniqueReminderId(reminder.getId()), new Intent(context, DirecTvAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pendingIntent != null) {
                pendingIntent.cancel();
            }
        }

        DirecTvProgramReminder.deleteAll(databaseHelper);
    }

    public interface OnReminderSuccessListener {
        void onSuccess(DirecTvProgramReminder reminder);
    }
}
