/*
 * Loads one itinerary segment in the background, either by a fixed segment id or, in travel mode,
 * by the id last stored in the app config, and caches the result for redelivery. The DAOs watched
 * for changes are fixed at construction. With tracking on, changes to segments or passenger-leg
 * info trigger a reload; with it off, nothing is observed.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.data.BaseObservableDaoImpl;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.sql.SQLException;

public class ItinerarySegmentLoader extends ObservableAsyncTaskLoader<ItinerarySegment> {

    private final boolean mGetTravelMode;
    private ItinerarySegment mSegment;
    private String mSegmentId;
    private BaseObservableDaoImpl<ItinerarySegment, String> mItinerarySegmentDao;

    public ItinerarySegmentLoader(Context context, String segmentId, boolean trackChild) {
        super(context);

        // Fixed-id mode: the id passed here is used for every load.
        mGetTravelMode = false;

        this.mSegmentId = segmentId;

        createDaos(trackChild);
    }

    public ItinerarySegmentLoader(Context context) {
        super(context);

        // Travel mode always tracks child changes and leaves mSegmentId unset until the first load
        // reads it from config.
        mGetTravelMode = true;

        createDaos(true);
    }

    private void createDaos(boolean trackChild) {
        BaseObservableDaoImpl<ItineraryPassengerLegInfo, Integer> passLegInfoDao;

        try {
            mItinerarySegmentDao = (BaseObservableDaoImpl<ItinerarySegment, String>)JBApplication.getDatabaseHelper().getItinerarySegmentDao();
            if (trackChild) {
                passLegInfoDao = (BaseObservableDaoImpl<ItineraryPassengerLegInfo, Integer>)
                        JBApplication.getDatabaseHelper().getItineraryPassengerLegInfoDao();

                // Both DAOs are added only inside this branch, so with trackChild false the
                // segment table itself is not watched either.
                observeDao(mItinerarySegmentDao);
                observeDao(passLegInfoDao);
            }
        } catch (SQLException e) {
            Log.e("TAG", "Failed to obtain DAO", e);
        }
    }

    @Override
    public ItinerarySegment loadInBackground() {

        registerObservers();

        if (mGetTravelMode) {
            // Read on every load, so a later reload picks up a changed travel-mode segment id.
            mSegmentId = RalriRenConfig.getLastTravelModeSegmentId(getContext());
        }

        // A null or empty id yields null, which leaves mSegment null and makes each start force
        // another load.
        return !TextUtils.isEmpty(mSegmentId) ? ItinerarySegment.getItinerarySegment(mItinerarySegmentDao, mSegmentId) : null;
    }

    @Override
    public void deliverResult(ItinerarySegment data) {
        mSegment = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mSegment != null) {
            deliverResult(mSegment);
        }

        if (takeContentChanged() || mSegment == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mSegment = null;
    }
}
