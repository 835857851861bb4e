package com.torreria.android.api.dao;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapImageDataCursor extends CursorWrapper {
    public PIMapImageDataCursor(Cursor cursor) {
        super(cursor);
    }
}
