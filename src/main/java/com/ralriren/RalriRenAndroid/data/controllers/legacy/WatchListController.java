package com.ralriren.RalriRenAndroid.data.controllers.legacy;

import android.content.Context;

import com.ralriren.RalriRenAndroid.data.controllers.RalriRenDataController;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.AsyncLoadTask;

import java.util.List;

/**
 * The older screens' watch list: the flight legs of the ORMLite store marked as watched. (The
 * Kotlin interface of the Room watch list took this class's name in `data.controllers`.)
 */
public class WatchListController extends RalriRenDataController {

    public interface WatchListListener {
        void onWatchListDataReady(List<ItineraryLeg> legs);
    }

    public WatchListController(Context context) {
        super(context);
    }

    /** Drops the watched legs that arrived more than a day ago, then hands the others on. */
    public void getWatchedFlights(final WatchListListener listener) {
        new AsyncLoadTask<Void, List<ItineraryLeg>>() {
            @Override
            protected List<ItineraryLeg> runInBackground(Void... params) {
                ItineraryLeg.deleteOldWatchedLegs(getDatabaseHelper());
                return ItineraryLeg.getWatchedLegs(getDatabaseHelper());
            }

            @Override
            protected void onPostResult(List<ItineraryLeg> legs) {
                listener.onWatchListDataReady(legs);
            }
        }.start();
    }

    public void addFlight(ItineraryLeg leg) {
        setWatched(leg, true);
    }

    public void removeFlight(ItineraryLeg leg) {
        setWatched(leg, false);
    }

    private void setWatched(final ItineraryLeg leg, boolean watched) {
        // The caller's leg shows the change at once; the store is written off the main thread.
        leg.setInWatchList(watched);
        new AsyncLoadTask<Void, Void>() {
            @Override
            protected Void runInBackground(Void... params) {
                ItineraryLeg.update(getDatabaseHelper(), leg);
                return null;
            }
        }.start();
    }
}
