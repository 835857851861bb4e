package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapPlaceCategoriesDataCursor extends AbstractDataCursor {
    public PIMapPlaceCategoriesDataCursor(Cursor cursor) {
        super(cursor);
    }
}
