package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapAreaDataCursor extends AbstractDataCursor {
    public PIMapAreaDataCursor(Cursor cursor) {
        super(cursor);
    }
}
