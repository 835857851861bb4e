/*
 * Opens the in-flight TV screen that suits the user. Guests go straight to the channel list;
 * signed-in users get the flight list when an itinerary arrives within two weeks and the channel
 * list otherwise. The itinerary check runs in an AsyncTask's background step, and the activity is
 * started from its main-thread step.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralriren.RalriRenAndroid.activities.DirecTvChannelListActivity;
import com.ralriren.RalriRenAndroid.activities.DirecTvFlightListActivity;
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;

public class DirecTvUtils {
    public static void direcTvChooser(final Context context) {
        if (UserController.getInstance(context).isGuest()) {
            Intent intent = new Intent(context, DirecTvChannelListActivity.class);
            context.startActivity(intent);
        } else {
            // The controller is passed to execute and read back as the first background parameter.
            new AsyncTask<ItineraryDataController, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(final ItineraryDataController... itineraryDataControllers) {
                    return itineraryDataControllers[0].hasItineraryArrivingWithinTwoWeeks();
                }

                @Override
                protected void onPostExecute(Boolean flightWithinTwoWeeks) {
                    Intent intent;
                    // True means some itinerary arrives within two weeks, so the flight list is
                    // the screen shown.
                    if (flightWithinTwoWeeks) {
                        intent = new Intent(context, DirecTvFlightListActivity.class);
                    } else {
                        intent = new Intent(context, DirecTvChannelListActivity.class);
                    }

                    context.startActivity(intent);
                }
            }.execute(new ItineraryDataController(context));
        }
    }
}
