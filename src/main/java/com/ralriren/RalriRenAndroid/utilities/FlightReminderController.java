/*
 * Adds a flight to the device calendar and schedules and clears check-in reminder alarms set 24
 * hours before a leg's scheduled departure. Each leg's stored hasReminder flag records whether an
 * alarm is pending: addAlarm reloads it and skips legs already marked, and cancelAlarm uses it to
 * decide what to cancel. Alarms target FlightReminderAlarmReceiver with a request code made from
 * the leg id with bit 28 set. Flag updates are written in the background, and their failures are
 * only logged.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;
import com.ralriren.RalriRenAndroid.data.local.model.User;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public class FlightReminderController {
    private static final String TAG = FlightReminderController.class.getSimpleName();
    /**
     * Bit 28 keeps flight reminder request codes apart from TV program reminder codes, which set
     * bit 29.
     */
    private static final int REMINDER_TYPE_FLIGHT = 1 << 28;

    private static String getCalendarTitle(Context context, ItineraryLeg leg) {
        return context.getResources().getString(R.string.noninterline_detail_calendar_title,
                leg.getDisplayFlightNumber(),
                leg.getDepartureAirport().getCode(),
                leg.getArrivalAirport().getCode()
        );
    }

    private static String getCalendarDescription(Context context, ItineraryLeg leg) {
        return context.getResources().getString(R.string.noninterline_detail_calendar_description,
                leg.getSegment().getItinerary().getRecordLocator()
        );
    }
    
    private static String getReminderTitle(Context context) {
        return context.getResources().getString(R.string.check_in_reminder_title);
    }

    /**
     * Uses the configured reminder text when there is one, with every "[city]" replaced by the
     * segment's final destination city; otherwise uses the string resource filled with that city.
     */
    private static String getReminderDescription(Context context, ItineraryLeg leg) {
        final String dbReminderText = RalriRenConfig.getCheckInReminderText(context);
        return TextUtils.isEmpty(dbReminderText)
                ? context.getResources().getString(R.string.check_in_reminder_description,
                leg.getSegment().getFinalDestinationAirport().getCity())
                : RalriRenConfig.getCheckInReminderText(context).replace("[city]", leg.getSegment().getFinalDestinationAirport().getCity());
    }

    private static void setLegReminderState(final Context context, final ItineraryLeg leg, final boolean state) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The in-memory flag changes only when this background step runs, so code reading
                // hasReminder right after calling this still sees the old value.
                leg.setHasReminder(state);

                DatabaseHelper databaseHelper = JBApplication.getDatabaseHelper();
                try {
                    Dao<ItineraryLeg, Integer> legDao = databaseHelper.getItineraryLegDao();
                    legDao.update(leg);
                } catch (SQLException e) {
                    // On failure the in-memory leg keeps the new flag while the stored row keeps
                    // the old one.
                    Log.e(TAG, "Failed setting \"hasReminder\" on leg", e);
                }

                return null;
            }
        }.execute();
    }

    public static void addCalendarEvent(Context context, ItineraryLeg leg) {  
        final User user = UserController.getInstance(context).getUser();

        // ACTION_EDIT on the events URI opens the calendar app's event editor filled from these
        // extras; the user still saves the event there.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent
                .setData(Events.CONTENT_URI)
                .setType("vnd.android.cursor.item/event")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, leg.getDepartureTimeScheduled().getTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, leg.getArrivalTimeScheduled().getTime())
                .putExtra(Events.ALL_DAY, false)
                .putExtra(Events.TITLE, getCalendarTitle(context, leg))
                .putExtra(Events.DESCRIPTION, getCalendarDescription(context, leg))
                .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)
                .putExtra(Events.ACCESS_LEVEL, Events.ACCESS_PRIVATE);
        
        // Only a signed-in user's email is added to the event.
        if(!UserController.getInstance(context).isGuest()) {
        	intent.putExtra(Intent.EXTRA_EMAIL, user.getEmail());
        }
        
		context.startActivity(intent);
    }

    public static void addAlarm(final Context context, final ItineraryLeg leg) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseHelper databaseHelper = JBApplication.getDatabaseHelper();
                try {
                    Dao<ItineraryLeg, Integer> legDao = databaseHelper.getItineraryLegDao();
                    // Reloading picks up a hasReminder flag already stored; if it fails, the stack
                    // trace is printed and the in-memory values are used.
                    legDao.refresh(leg);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Is there a leg?
                if (leg != null && !leg.hasReminder() && leg.getSegment() != null) {
                    final String recordLocator = leg.getSegment().getItinerary().getRecordLocator();
                    final String segmentLocator = leg.getSegment().getId();
                    final Intent intent = new Intent(context, FlightReminderAlarmReceiver.class)
                            .putExtra("title", getReminderTitle(context))
                            .putExtra("description", getReminderDescription(context, leg))
                            .putExtra("requestId", getUniqueLegId(leg))
                            .putExtra("recordLocator", recordLocator)
                            .putExtra("segmentLocator", segmentLocator);
                    // FLAG_ONE_SHOT lets this pending intent be sent only once.
                    final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, getUniqueLegId(leg), intent, PendingIntent.FLAG_ONE_SHOT);

                    // Example: a departure on Jan 15 at 08:00 sets the alarm for Jan 14 at 08:00.
                    Calendar time = Calendar.getInstance();
                    time.setTime(leg.getDepartureTimeScheduled());
                    time.add(Calendar.HOUR, -24); // Set a reminder for 24 hours before the flight.

                    AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmMgr.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);

                    // Marking the leg makes a later addAlarm skip it and lets cancelAlarm find its
                    // alarm.
                    setLegReminderState(context, leg, true);
                }
            }
        }.execute();
    }

    private static void cancelAlarm(Context context, ItineraryLeg leg) {
        if (leg.hasReminder()) {
            // Extras are left off because they are ignored when matching; FLAG_NO_CREATE gives
            // null rather than a new pending intent when no alarm is pending.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, getUniqueLegId(leg), new Intent(context, FlightReminderAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent != null) {
                pendingIntent.cancel();
            }
        }
    }

    /**
     * Example: leg id 42 gives 268435456 | 42 = 268435498.
     */
    private static int getUniqueLegId(ItineraryLeg leg) {
        return REMINDER_TYPE_FLIGHT | leg.getId();
    }

    public static void removeAlarms(Context context, List<ItineraryLeg> legs) {
        for (ItineraryLeg leg : legs) {
            // The cancel comes first because cancelAlarm acts only while hasReminder is still set,
            // and setLegReminderState clears it.
            cancelAlarm(context, leg);
            setLegReminderState(context, leg, false);
        }
    }

    public static void removeAllAlarms(Context context) {
        // Loads, on the calling thread, the legs stored with hasReminder set, and clears each
        // one's alarm and flag.
        List<ItineraryLeg> legs = ItineraryLeg.getLegsWithReminders(JBApplication.getDatabaseHelper());
        for (ItineraryLeg leg : legs) {
            cancelAlarm(context, leg);
            setLegReminderState(context, leg, false);
        }
    }
}
