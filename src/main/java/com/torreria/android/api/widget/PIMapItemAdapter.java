package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;

import com.torreria.android.api.PIMapVenue;
import com.torreria.android.api.dao.PIMapItemDataCursor;

/**
 * Adapter to wrap a {@link com.torreria.android.api.dao.PIMapItemDataCursor} for a given {@link com.torreria.android.api.PIMapVenue}.
 */
public abstract class PIMapItemAdapter extends AbstractDataCursorAdapter<PIMapItemDataCursor> {

    /**
     * Constructor that initializes items for the Context and PIMapVenue.
     * @param context View context of the adapter
     * @param mapVenue PIMapVenue for which the adapter will show POIs
     * @param params Cursor of items to show
     */
    public PIMapItemAdapter(final Context context, final PIMapVenue mapVenue, final Cursor params) {
        // The venue argument is not used; the items come only from the cursor the caller passes
        // in.
        super(context, params, true);
    }

    @Override
    protected void onAllocInternal(final Cursor venueItemCursor) {
        // Wraps the caller's cursor in the typed item cursor that getItem returns.
        mDataCursor = PIMapItemDataCursor.getInstance(venueItemCursor);
    }
}
