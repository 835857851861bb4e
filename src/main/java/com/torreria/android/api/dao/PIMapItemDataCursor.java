package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapItemDataCursor extends AbstractDataCursor {
    public PIMapItemDataCursor(Cursor cursor) {
        super(cursor);
    }

    public static PIMapItemDataCursor getInstance(Cursor cursor) {
        return new PIMapItemDataCursor(cursor);
    }
}
