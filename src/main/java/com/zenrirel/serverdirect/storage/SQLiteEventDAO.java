/*
 * OfflineEventStore backed by the events table. save inserts one row holding the current Clock
 * time, the event name, the parameters encoded by Encoder and the site id. findAndClear reads
 * every row oldest first and deletes them inside one transaction. Both methods are synchronized on
 * the instance and share the single writable database opened in the constructor.
 */
package com.zenrirel.serverdirect.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.serverdirect.impl.Debugger;
import com.zenrirel.serverdirect.impl.ServerDirectRequestImpl;
import com.zenrirel.util.Clock;
import com.zenrirel.util.Encoder;
import com.zenrirel.util.SystemClock;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SQLiteEventDAO implements OfflineEventStore {
    private static final String EVENT_NAME = "event_name";
    private static final String PARAMETERS = "parameters";
    private static final String SITE_ID = "site_id";
    private static final String OCCURRED_ON = "occurred_on";

    /**
     * The order of these columns fixes the cursor indexes used in cursorToRequest: 0 is the name,
     * 1 the parameters and 2 the site id. occurred_on is used only for sorting.
     */
    private static final String[] ALL_COLUMNS = {
            EVENT_NAME,
            PARAMETERS,
            SITE_ID
    };

    private static final String TABLE_NAME = "events";

    private final SQLiteBtStore dataStore;
    private final Clock clock;
    private final SQLiteDatabase database;

    public static OfflineEventStore create(Context context) {
        return new SQLiteEventDAO(context, new SystemClock());
    }

    private SQLiteEventDAO(Context context, Clock clock) {
        dataStore = new SQLiteBtStore(context);
        this.clock = clock;
        // Opens or creates the database at construction, which runs SQLiteBtStore.onCreate the
        // first time.
        database = dataStore.getWritableDatabase();
    }

    @Override
    public synchronized void save(ServerDirectRequest request) {
        ContentValues cv = new ContentValues();
        cv.put(OCCURRED_ON, clock.currentTimeMillis());
        cv.put(EVENT_NAME, request.getEvent());
        cv.put(PARAMETERS, Encoder.encodeParameters(request.getData()));
        cv.put(SITE_ID, request.getSiteId());

        database.insert(TABLE_NAME, null, cv);
    }

    @Override
    public synchronized List<ServerDirectRequest> findAndClear() {
        // If anything throws before setTransactionSuccessful, endTransaction rolls back the
        // delete. The rows then stay stored while the caller receives an empty list.
        database.beginTransaction();
        LinkedList<ServerDirectRequest> requests = new LinkedList<ServerDirectRequest>();
        try {
            Cursor cursor = database.query(TABLE_NAME,
                    ALL_COLUMNS, null, null, null, null, OCCURRED_ON);
            try {
                // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
                // does not run.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ServerDirectRequest request = cursorToRequest(cursor);
                    requests.add(request);
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
            database.delete(TABLE_NAME, null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            if (Debugger.getInstance().isDebug()) {
                Log.d("ZenriRel", "Failure retrieving events", e);
            }
            return Collections.emptyList();
        } finally {
            database.endTransaction();
        }
        // Callers get a read-only view and cannot change the returned batch.
        return Collections.unmodifiableList(requests);
    }

    private ServerDirectRequest cursorToRequest(Cursor cursor) {
        Map<String, String> parameters =
                Encoder.decodeParameters(cursor.getString(1));
        return new ServerDirectRequestImpl(cursor.getString(0), parameters, cursor.getString(2));
    }
}
