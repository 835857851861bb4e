package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapPlacesWithCategoryDataCursor extends AbstractDataCursor {
    public PIMapPlacesWithCategoryDataCursor(Cursor cursor) {
        super(cursor);
    }
}
