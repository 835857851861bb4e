package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of the venue dataset, as returned by {@link PIVenue}. */
public class PIMapAddressDataCursor extends AbstractDataCursor {
    public PIMapAddressDataCursor(Cursor cursor) {
        super(cursor);
    }
}
