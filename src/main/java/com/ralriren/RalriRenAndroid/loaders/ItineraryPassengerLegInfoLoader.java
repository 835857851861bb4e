/*
 * Loads the single passenger-leg record for one itinerary leg and passenger id on a background
 * thread, keeps the last result, and reloads when the observed DAO reports a change. The
 * constructor gets the DAO from the application's database helper and passes it to the base class,
 * which attaches observers on each background load. onStartLoading then serves the cached record,
 * and reloads only when the content changed or nothing is cached.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.util.Log;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.data.BaseObservableDaoImpl;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;

import java.sql.SQLException;

public class ItineraryPassengerLegInfoLoader extends ObservableAsyncTaskLoader<ItineraryPassengerLegInfo> {

    private final static String TAG = ItineraryPassengerLegInfo.class.getSimpleName();

    private int mItineraryLegId;
    private String mItineraryPassengerId;
    private ItineraryPassengerLegInfo mLegInfo;
    private BaseObservableDaoImpl<ItineraryPassengerLegInfo, Integer> mPassLegInfoDao;

    public ItineraryPassengerLegInfoLoader(Context context, int itineraryLegId, String itineraryPassengerId) {
        super(context);

        this.mItineraryLegId = itineraryLegId;
        this.mItineraryPassengerId = itineraryPassengerId;

        try {
            mPassLegInfoDao = (BaseObservableDaoImpl<ItineraryPassengerLegInfo, Integer>)
                    JBApplication.getDatabaseHelper().getItineraryPassengerLegInfoDao();
        } catch (SQLException e) {
            Log.e(TAG, "Failed to obtain DAO", e);
        }

        observeDao(mPassLegInfoDao);
    }


    @Override
    public ItineraryPassengerLegInfo loadInBackground() {

        registerObservers();

        return ItineraryPassengerLegInfo.get(mPassLegInfoDao, mItineraryLegId, mItineraryPassengerId);
    }

    @Override
    public void deliverResult(ItineraryPassengerLegInfo data) {
        // Caching before the base call keeps the value even when the base class drops it because
        // the loader is stopped, so the next onStartLoading can hand it back.
        mLegInfo = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mLegInfo != null) {
            deliverResult(mLegInfo);
        }

        if (takeContentChanged() || mLegInfo == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        mLegInfo = null;
    }
}
