package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapWormholeDataCursor extends AbstractDataCursor {
    public PIMapWormholeDataCursor(Cursor cursor) {
        super(cursor);
    }
}
