/*
 * Handles a flight reminder alarm by reading the booking details from the alarm's intent and
 * building an intent that opens the trip detail screen. It then posts a reminder notification only
 * if the saved segment exists, has no cancelled or diverted leg and is not checked in. The segment
 * check needs the injected use case, so injection must come first. The check makes a blocking
 * lookup and sits in runInBackground, whose Boolean result onPostResult uses to decide whether to
 * post.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg;
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullSegmentByIdUseCase;
import com.ralriren.RalriRenAndroid.features.mytrips.view.UpcomingTripDetailActivity;

import dagger.android.AndroidInjection;

public class FlightReminderAlarmReceiver extends BroadcastReceiver {
    GetFullSegmentByIdUseCase fullSegmentUseCase;

    private static final String TAG = FlightReminderAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context == null) {
            return;
        }

        // Fills fullSegmentUseCase, which the background check below depends on.
        AndroidInjection.inject(this, context);

        // If injection left the use case unset, the segment can't be checked, so the alarm is
        // dropped without a notification.
        if (fullSegmentUseCase == null) {
            return;
        }

        Intent resultIntent = new Intent(context, UpcomingTripDetailActivity.class);

        final String recordLocator = intent.getStringExtra("recordLocator");

        final String segmentLocator = intent.getStringExtra("segmentLocator");

        final String description = intent.getStringExtra("description");

        // Is -1 when the alarm carries no requestId, and is passed on unchanged to
        // showReminderNotification.
        final int requestId = intent.getIntExtra("requestId", -1);

        // The record locator is copied under the detail screen's own key, and then every extra
        // from the alarm intent is added as well.
        resultIntent.putExtra("com.ralriren.RalriRenAndroid.RecordLocator", recordLocator);
        resultIntent.putExtras(intent);
        // If the detail screen is already in the task, the activities above it are cleared rather
        // than a second copy being stacked.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final Intent trackIntent = resultIntent;

        final String title = intent.getStringExtra("title");

        Void[] voidArgs = {};

        new AsyncLoadTask<Void, Boolean>() {
            @Override
            protected Boolean runInBackground(Void... params) {
                // if segment locator is not set or if it is empty, do not display the alarm
                if (segmentLocator == null || "".equals(segmentLocator)) {
                    timber.log.Timber.d("Segment locator is null or empty, not displaying alarm");
                    return false;
                }

                // Lets query database to see if checking in so we don't display the alarm
                FullSegment segment = fullSegmentUseCase.blocking(segmentLocator);
                if(segment == null){
                    return false;
                }
                // Any cancelled or diverted leg, or a segment that is already checked in,
                // suppresses the reminder; a segment with no legs skips the loop, so the reminder
                // is shown.
                for (FullLeg leg : segment.getLegs()) {
                    ItineraryLeg itineraryLeg = leg.getItineraryLeg();
                    if (itineraryLeg.isCancelled() || itineraryLeg.isDiverted() || segment.isCheckInComplete()) {
                        return false;
                    }
                }

                return true;
            }

            @Override
            protected void onPostResult(Boolean displayAlarm) {
                if (displayAlarm) {
                    // The channel ID comes from a string resource, so the notification is posted
                    // on that named channel.
                    String channelID = context.getString(R.string.ralriren_notification_channel_id);
                    NotificationPoster.showReminderNotification(context, description, title, requestId, recordLocator, channelID, trackIntent);
                }
            }
        }.start(voidArgs);
    }
}
