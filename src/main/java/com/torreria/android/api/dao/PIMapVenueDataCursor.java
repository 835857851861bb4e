package com.torreria.android.api.dao;

import android.database.Cursor;

/** The venue row of a venue dataset. */
public class PIMapVenueDataCursor extends AbstractDataCursor {
    public PIMapVenueDataCursor(Cursor cursor) {
        super(cursor);
    }

    public int getVenueTypeId() { return getInt(getColumnIndexOrThrow("venue_type_id")); }
}
