package com.torreria.android.api.dao;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapItemDataCursor extends CursorWrapper {
    public PIMapItemDataCursor(Cursor cursor) {
        super(cursor);
    }
}
