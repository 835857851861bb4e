package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PixelCoordinateDataCursor extends AbstractDataCursor {
    public PixelCoordinateDataCursor(Cursor cursor) {
        super(cursor);
    }
}
