/*
 * Loads the itinerary list that Itinerary.getAll returns on a background thread and caches it so
 * it can be handed back again. The constructor hooks the loader to the itinerary DAO, and each
 * load calls registerObservers before it reads. onStartLoading first hands back the cached list,
 * then forces a load when the content changed or no list is cached yet.
 */
package com.ralriren.RalriRenAndroid.loaders;

import android.content.Context;
import android.util.Log;

import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.data.BaseObservableDaoImpl;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;

import java.sql.SQLException;
import java.util.List;

/**
 * Loads the stored itineraries (those not marked for deletion), and again whenever they change.
 * Its callers all ask for the same kind, {@link #ALL}.
 */
public class ItineraryLoader extends ObservableAsyncTaskLoader<List<Itinerary>> {
    public static final int ALL = 0;

    private List<Itinerary> mItineraries;

    public ItineraryLoader(Context context, int kind) {
        super(context);
        try {
            observeDao((BaseObservableDaoImpl<Itinerary, String>) JBApplication.getDatabaseHelper().getItineraryDao());
        } catch (SQLException e) {
            Log.e("ItineraryLoader", "Failed to obtain DAO", e);
        }
    }

    @Override
    public List<Itinerary> loadInBackground() {
        registerObservers();
        return Itinerary.getAll(JBApplication.getDatabaseHelper());
    }

    @Override
    public void deliverResult(List<Itinerary> data) {
        mItineraries = data;
        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mItineraries != null) {
            deliverResult(mItineraries);
        }
        // A null cache covers the first start, when takeContentChanged has nothing to report.
        if (takeContentChanged() || mItineraries == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cleared so a start after a reset queries again instead of showing the old list.
        mItineraries = null;
    }
}
