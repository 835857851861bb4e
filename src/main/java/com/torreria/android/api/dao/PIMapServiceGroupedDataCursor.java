package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapServiceGroupedDataCursor extends AbstractDataCursor {
    public PIMapServiceGroupedDataCursor(Cursor cursor) {
        super(cursor);
    }

    public static PIMapServiceGroupedDataCursor getInstance(Cursor cursor) {
        return new PIMapServiceGroupedDataCursor(cursor);
    }
}
