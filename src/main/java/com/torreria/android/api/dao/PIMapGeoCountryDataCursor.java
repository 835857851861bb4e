package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of a geo table of the reference dataset. */
public class PIMapGeoCountryDataCursor extends AbstractDataCursor {
    public PIMapGeoCountryDataCursor(Cursor cursor) {
        super(cursor);
    }

    public static PIMapGeoCountryDataCursor getInstance(Cursor cursor) {
        return new PIMapGeoCountryDataCursor(cursor);
    }

    public String getName() { return string("name"); }
}
