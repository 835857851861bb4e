package com.torreria.android.api.dao;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A typed view of a dataset query's rows; {@link #getCursor} gives the rows themselves. */
public abstract class AbstractDataCursor extends CursorWrapper {
    protected AbstractDataCursor(Cursor cursor) {
        super(cursor);
    }

    public Cursor getCursor() {
        return getWrappedCursor();
    }

    protected String string(String column) {
        return getString(getColumnIndexOrThrow(column));
    }
}
