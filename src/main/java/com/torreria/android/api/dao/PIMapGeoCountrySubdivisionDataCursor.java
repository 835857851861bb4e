/*
 * Wraps the cursor that PIReference.getGeoCountrySubdivisions builds and reads each row's name
 * column by name, throwing IllegalArgumentException if that column is absent.
 */
package com.torreria.android.api.dao;

import android.database.Cursor;

/** Rows of a geo table of the reference dataset. */
public class PIMapGeoCountrySubdivisionDataCursor extends AbstractDataCursor {
    public PIMapGeoCountrySubdivisionDataCursor(Cursor cursor) {
        super(cursor);
    }

    public static PIMapGeoCountrySubdivisionDataCursor getInstance(Cursor cursor) {
        return new PIMapGeoCountrySubdivisionDataCursor(cursor);
    }

    public String getName() { return string("name"); }
}
