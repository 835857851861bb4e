package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapPlaceDataCursor extends AbstractDataCursor {
    public PIMapPlaceDataCursor(Cursor cursor) {
        super(cursor);
    }

    public static PIMapPlaceDataCursor getInstance(Cursor cursor) {
        return new PIMapPlaceDataCursor(cursor);
    }

    public String getName() { return string("name"); }

}
