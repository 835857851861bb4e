/*
 * Keeps one SQLiteOpenHelper per database file name in a static map, so every PIDatabaseHelper
 * built for the same key and environment shares one helper and its open database. The synchronized
 * open method is the only code that reads or fills the map. A new file gets the single analytics
 * table when it is first opened.
 */
package com.torreria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torreria.PIContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the SDK's analytics database, one per API key and environment, and hands subclasses the
 * open database as mDb.
 */
public class PIDatabaseHelper {
    private static final int VERSION = 1;

    /**
     * Filled only inside the synchronized open, so two threads asking for the same name end up
     * with one helper.
     */
    private static final Map<String, SQLiteOpenHelper> sHelpers = new HashMap<>();

    protected final SQLiteDatabase mDb;

    public PIDatabaseHelper(Context context, PIContext piContext) {
        // Only the hex of the key's String hash goes into the name, so a hash of 255 in
        // environment "prod" gives "pi_analytics_prod_ff.db".
        final String name = "pi_analytics_" + piContext.getEnvironmentName() + "_"
                + Integer.toHexString(String.valueOf(piContext.getAPIKey()).hashCode()) + ".db";
        mDb = open(context, name);
    }

    private static synchronized SQLiteDatabase open(Context context, String name) {
        SQLiteOpenHelper helper = sHelpers.get(name);
        if (helper != null) {
            // A SQLiteOpenHelper keeps the database it has opened, so a later caller gets that
            // same open database back.
            return helper.getWritableDatabase();
        }
        // The application context keeps a cached helper from holding on to a shorter-lived caller
        // context. onCreate runs only when the file does not yet exist.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each new row starts with dirty set to 0 unless the insert gives a value.
                db.execSQL("CREATE TABLE analytics (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "custdata TEXT, datetime INTEGER, generictype TEXT, dirty INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sHelpers.put(name, helper);
        return helper.getWritableDatabase();
    }
}
