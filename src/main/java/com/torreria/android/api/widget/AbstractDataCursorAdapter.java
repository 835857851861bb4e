package com.torreria.android.api.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

import com.torreria.android.api.dao.AbstractDataCursor;

/**
 * A CursorAdapter whose items are a typed data cursor over its rows: getItem moves to the row and
 * returns that data cursor. Subclasses make the data cursor in onAllocInternal.
 */
public abstract class AbstractDataCursorAdapter<T extends AbstractDataCursor> extends CursorAdapter {
    protected T mDataCursor;

    public AbstractDataCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        if (cursor != null) {
            onAllocInternal(cursor);
        }
    }

    protected abstract void onAllocInternal(Cursor cursor);

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        final Cursor old = super.swapCursor(newCursor);
        mDataCursor = null;
        if (newCursor != null) {
            onAllocInternal(newCursor);
        }
        return old;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position) == null ? null : mDataCursor;
    }
}
