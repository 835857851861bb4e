package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapImageDataCursor extends AbstractDataCursor {
    public PIMapImageDataCursor(Cursor cursor) {
        super(cursor);
    }
}
