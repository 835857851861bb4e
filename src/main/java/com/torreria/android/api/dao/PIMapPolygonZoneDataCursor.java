package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapPolygonZoneDataCursor extends AbstractDataCursor {
    public PIMapPolygonZoneDataCursor(Cursor cursor) {
        super(cursor);
    }
}
