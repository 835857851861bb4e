/*
 * Ties one venue's database helper to the PIVenue queries that read it; close releases that
 * database.
 */
package com.torreria.android.api.dao;

/** A venue's downloaded dataset. */
public class PIVenueDataset {
    private final PISQLiteHelper mHelper;

    public PIVenueDataset(PISQLiteHelper helper) {
        mHelper = helper;
    }

    PISQLiteHelper getHelper() { return mHelper; }

    public void close() {
        mHelper.close();
    }
}
