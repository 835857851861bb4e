package com.torreria.android.api.dao;

import android.database.Cursor;
import android.database.CursorWrapper;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapPlacesWithCategoryDataCursor extends CursorWrapper {
    public PIMapPlacesWithCategoryDataCursor(Cursor cursor) {
        super(cursor);
    }
}
