package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapOperationMinutesDataCursor extends AbstractDataCursor {
    public PIMapOperationMinutesDataCursor(Cursor cursor) {
        super(cursor);
    }
}
