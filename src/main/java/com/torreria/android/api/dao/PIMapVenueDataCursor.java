package com.torreria.android.api.dao;

import android.database.Cursor;
import android.database.CursorWrapper;

/** The venue row of a venue dataset. */
public class PIMapVenueDataCursor extends CursorWrapper {
    public PIMapVenueDataCursor(Cursor cursor) {
        super(cursor);
    }

    public int getVenueTypeId() { return getInt(getColumnIndexOrThrow("venue_type_id")); }
}
