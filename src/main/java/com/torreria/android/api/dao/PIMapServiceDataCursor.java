package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapServiceDataCursor extends AbstractDataCursor {
    public PIMapServiceDataCursor(Cursor cursor) {
        super(cursor);
    }

    public static PIMapServiceDataCursor getInstance(Cursor cursor) {
        return new PIMapServiceDataCursor(cursor);
    }
}
