package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of a geo table of the reference dataset. */
public class PIMapGeoCityDataCursor extends AbstractDataCursor {
    public PIMapGeoCityDataCursor(Cursor cursor) {
        super(cursor);
    }

    public static PIMapGeoCityDataCursor getInstance(Cursor cursor) {
        return new PIMapGeoCityDataCursor(cursor);
    }

    public String getName() { return string("name"); }
}
