package com.torreria.android.api.content.feeds;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.api.client.http.HttpTransport;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper once-per-sync manager for storing and retrieving resources pertaining to a
 * sync-related set of data transfers and routine timings and whatnots.
 *
 * Base manager encapsulates fetching and merging HTTP resource entries, starting at
 * the level of the network fetch and running down until the merge completes against a
 * sqlite database.
 */
public abstract class AbstractSyncManager {
	/**
	 * Both flags are compile-time constants, so the guarded code is always compiled in.
	 */
	static final boolean DEBUG_SYNC = true;
	static final boolean DEBUG_SYNC_TIMING = true;

	private final static String TAG = AbstractSyncManager.class.getSimpleName();

	static {
		// These combine to turn on the debugging output for the google-http-client
		// if we're debugging sync as well.
		if (DEBUG_SYNC) {
			// Raising the java.util.logging level for HttpTransport turns on the
			// google-http-client request logging.
			Logger logger = Logger.getLogger(HttpTransport.class.getName());
			logger.setLevel(Level.CONFIG);
		}
	}
	
	public static File createServerDiffsPath(File realDealPath) {
		// The diffs file sits beside the real file with a "_sync-" prefix, e.g. data/venues.db
		// becomes data/_sync-venues.db.
		return new File(realDealPath.getParentFile(), "_sync-" + realDealPath.getName());
	}

	/**
	 * Perform a set of fetch-merge cycles and the associated data transfers and private
	 * utility operations related to syncing the Android content provider-backed databases.
	 *
	 * @throws IOException
	 * @throws SQLiteException
	 */
	public void sync() throws IOException, SQLiteException {
		try {
			runSyncLoop();
		}
		finally {
			// Release runs even when the fetch or merge throws.
			doRelease();
		}
	}
	
	private void runSyncLoop() throws IOException, SQLiteException {
		Log.i(TAG, "Beginning sync loop");
		
		long elapsedTotal = 0L;
		long then = System.currentTimeMillis();
		// Whether to merge is decided once, after the whole fetch step.
		boolean mergeNeeded = doFetch();
		long elapsedFetch = System.currentTimeMillis() - then;
		elapsedTotal += elapsedFetch;
		
		Log.i(TAG, "Fetch/store loop complete.");

		long elapsedMerge = 0L;
		if (mergeNeeded) {
			then = System.currentTimeMillis();
			doMerge();
			elapsedMerge = System.currentTimeMillis() - then;
			elapsedTotal += elapsedMerge;
		}
		else {
			Log.i(TAG, "Skipping merge step; fetch reported not necessary");
		}

		String msg = "Finished sync loop";
		if (DEBUG_SYNC_TIMING) {
			msg = msg + " (" + elapsedTotal + " ms elapsed;"
					+ " fetch: " + elapsedFetch + " ms,"
					+ " merge: " + elapsedMerge + " ms)";
		}
		Log.i(TAG, msg);
	}
	
	protected static long uuidToLong(String uuid) {
		// 128-bit UUIDs taken as hex digit strings as BigIntegers, truncated down
		// to a signed 64-bit integer range (and doing our best to incorporate sign
		// bit changes).
		BigInteger idInt = new BigInteger(uuid, 16);
		// longValue keeps only the low 64 bits, so UUIDs that differ only in the high bits give
		// the same id.
		long id = idInt.longValue();
		if (id < 0)
			id = -id;
		return id;
	}
	
	/**
	 * True fetching of data, if needed; subclasses will have to implement this
	 * on their own and report to the parent class whether a merge step is necessary.
	 * @return true if data was actually fetched, false otherwise
	 */
	protected abstract boolean doFetch() throws IOException, SQLiteException;
	
	/**
	 * Locate any locally stored fetch data and insert it into the sqlite database by way
	 * of the ContentProvider database facade layer, resolving conflicts and replacing entries,
	 * as necessary. This step should only appear if a fetch step actually occurred.
	 * @throws IOException
	 * @throws SQLiteException
	 */
	protected abstract void doMerge() throws IOException, SQLiteException;
	
	/**
	 * Clean up/finalize any orphaned resources and what not.
	 */
	protected abstract void doRelease();
}
