/*
 * Loads one itinerary leg by its id on a background thread and keeps the last result, so a
 * restarted loader hands the cached leg back at once. The constructor hooks the loader to the leg
 * DAO, and each background load calls registerObservers before it queries. onStartLoading reloads
 * when takeContentChanged reports a change or nothing is cached yet, and onReset drops the cache.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.util.Log;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.data.BaseObservableDaoImpl;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;

import java.sql.SQLException;

/** Loads one stored flight leg by id, and again whenever the legs change. */
public class ItineraryLegLoader extends ObservableAsyncTaskLoader<ItineraryLeg> {

    private final int mLegId;
    private ItineraryLeg mLeg;

    public ItineraryLegLoader(Context context, int legId) {
        super(context);
        mLegId = legId;
        try {
            observeDao((BaseObservableDaoImpl<ItineraryLeg, Integer>) JBApplication.getDatabaseHelper().getItineraryLegDao());
        } catch (SQLException e) {
            Log.e("ItineraryLegLoader", "Failed to obtain DAO", e);
        }
    }

    @Override
    public ItineraryLeg loadInBackground() {
        registerObservers();
        return ItineraryLeg.getItineraryLeg(JBApplication.getDatabaseHelper(), mLegId);
    }

    @Override
    public void deliverResult(ItineraryLeg data) {
        // Cached here so onStartLoading can hand it back again without a query.
        mLeg = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mLeg != null) {
            deliverResult(mLeg);
        }
        if (takeContentChanged() || mLeg == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mLeg = null;
    }
}
