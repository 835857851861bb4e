package com.torreria.android.api.content.feeds;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.torreria.android.api.content.feeds.DatabaseInterface.BaseFeedColumns;
import com.torreria.android.api.utils.DbUtils;
import com.torreria.feedapi.client.base.model.Feed;
import com.torreria.feedapi.client.base.model.FeedEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared plumbing for generic Point Inside feed parsing and database storage. There are many
 * peculiarities to the Android ContentProvider system, as well as implementation details
 * unique to the feed JSON format, so this generic framework helps us to overcome some of
 * the problems posed by Android ContentProvider.
 * @param <FeedType> type of the main feed object
 * @param <FeedEntryType> type of the expected feed entry object
 */
public abstract class AbstractFeedSyncAdapter<FeedType extends Feed<FeedEntryType>,FeedEntryType extends FeedEntry> {
	private static final String TAG = AbstractFeedSyncAdapter.class.getSimpleName();
	
	// Table name in database store
	private final String mTableName;
	// Base URI for this table
	private final Uri mTableUri;
	/** Serializer handler for feed entries. */
	private final RecordSerializer<FeedEntryType> mSerializer;
	/** Merge handler. */
	private final SimpleTableMerger mMerger;
	/** ContentProviderOperations tracker. */
	private final ArrayList<ContentProviderOperation> mBatchOperations = new ArrayList<ContentProviderOperation>();

	private final SQLiteContentProvider mMainProvider;

	private final SQLiteContentProvider mDiffsProvider;

	private boolean mKeepOnTruckin = true;
	
	/**
	 * Construct a new sync adapter.
	 * @param main
	 * @param diffs
	 * @param tableName
	 * @param tableUri
	 */
	public AbstractFeedSyncAdapter(SQLiteContentProvider main, SQLiteContentProvider diffs, String tableName, Uri tableUri) {
		mMainProvider = main;
		mDiffsProvider = diffs;
		mTableName = tableName;
		mTableUri = tableUri;
		// Runs after mMainProvider, mDiffsProvider, mTableName and mTableUri are assigned, because
		// the default merger is built from all four; moving it higher would hand the merger nulls.
		mMerger = createTableMerger();
		// Called from the constructor, so a subclass override runs before the subclass's own
		// fields are initialised and must not depend on them.
		mSerializer = createSerializer();
	}
	
	/**
	 * Create the table merger instance which will be used as a strategy for
	 * merging the fetched feed data stored in the diffs provider into the
	 * main data provider.
	 * @return
	 */
	protected SimpleTableMerger createTableMerger() {
		return new SimpleTableMerger(mMainProvider, mDiffsProvider, mTableName, mTableUri);
	}
	
	public String getTableName() {
		return mTableName;
	}
	
	public Uri getTableUri() {
		return mTableUri;
	}
	
	/**
	 * Default behavior for getting the last modification time on record. Checks
	 * the diffs table first and returns the highest modification time found
	 * there; otherwise checks the main table.
	 * @return Time in millis
	 */
	private long getRequestModifiedSince() {
		// Only the first row of a descending sort is read, so the result is the largest modified
		// date, or -1 when the table has no rows.
		String[] projection = { BaseFeedColumns.MODIFIED_DATE };
		String orderBy = BaseFeedColumns.MODIFIED_DATE + " DESC";
		long maxModifiedTime = DbUtils.cursorForLong(
				mDiffsProvider.query(mTableUri, projection, null, null, orderBy), -1L);
		// The diffs table is checked first because it holds entries fetched but not yet merged,
		// which are newer than anything in the main table.
		if (maxModifiedTime < 0L) {
			maxModifiedTime = DbUtils.cursorForLong(
					mMainProvider.query(mTableUri, projection, null, null, orderBy), -1L);
			if (maxModifiedTime < 0L) {
				Log.i(TAG, mTableName + ": Sync from scratch, maxModifiedTime=0");
				// With no rows in either table the fetch starts from time 0, meaning the whole
				// feed.
				maxModifiedTime = 0L;
			}
			else {
				Log.i(TAG, mTableName + ": Using maxModifiedTime=" + maxModifiedTime + " from main provider");
			}
		}
		else {
			Log.v(TAG, mTableName + ": Using maxModifiedTime=" + maxModifiedTime + " from diffs provider");
		}
		return maxModifiedTime;
	}
	
	protected void setKeepOnTruckin(boolean keepOnTruckin) {
		mKeepOnTruckin = keepOnTruckin;
	}

	/**
	 * Fetch content from feed, if there is one defined. Store the results into
	 * the diffs content provider given in the constructor.
	 * @return false if sync is complete, true otherwise; should keep looping
	 * @throws java.io.IOException
	 * @throws android.database.sqlite.SQLiteException
	 */
	public boolean fetchAndStore() throws IOException, SQLiteException {
		// Each call asks only for entries modified after the newest stored one, so repeated calls
		// page forward until the feed returns nothing.
		long modifiedSince = getRequestModifiedSince();
		Log.i(TAG, mTableName + ": Initiating fetch from " + modifiedSince);
		FeedType feed = fetchSince(modifiedSince);
		// An empty page ends the loop; the flag stays false for this adapter from then on because
		// nothing here sets it back to true.
		if (feed.entries.isEmpty()) {
			setKeepOnTruckin(false);
		}
		// Runs even for an empty feed, where the batch is empty and writes nothing.
		store(feed);
		return mKeepOnTruckin;
	}

	/**
	 * Serialize each of the feed objects as a ContentProviderOperation,
	 * one for each feed entry.
	 * @param ops
	 * @param records
	 */
	protected void serialize(ArrayList<ContentProviderOperation> ops, FeedType records) {
		for (FeedEntryType record : records.entries) {
			mSerializer.serialize(ops, record);
		}
	}
	
	/**
	 * Store the list of a feed's entries in the diffs content provider using a BULK_INSERT-ish
	 * sequenced ContentProviderOperation batch.
	 * @param records
	 * @throws android.database.sqlite.SQLiteException
	 */
	private void store(FeedType records) throws SQLiteException {
		Log.i(TAG, mTableName + ": Storing " + records.entries.size() + " fetched records...");
		// The same list is reused on every call, so it is cleared before serializing; without the
		// clear, earlier pages would be inserted again.
		ArrayList<ContentProviderOperation> ops = mBatchOperations;
		ops.clear();
		serialize(ops, records);
    	Log.i(TAG, mTableName + ": Applying content provider operations...");
    	try {
			mDiffsProvider.applyBatch(ops);
		}
    	catch (OperationApplicationException e) {
			// The checked batch failure is rethrown unchecked, so callers see neither IOException
			// nor SQLiteException for it.
			throw new RuntimeException(e);
		}
    	Log.i(TAG, mTableName + ": Successfully written records");
	}

	/**
	 * Mapping of common feed fields.
	 *
	 * @param <T> Entry type to map from
	 */
	public static abstract class BaseFeedEntrySerializer<T extends FeedEntry> implements RecordSerializer<T> {
		
		/** Temporary ContentValues cache, cleared each time it's retrieved by values(). */
		private final ContentValues mTmpValues = new ContentValues();

		private final Uri mEntriesUri;
		
		public BaseFeedEntrySerializer(Uri entriesUri) {
			mEntriesUri = entriesUri;
		}
		
		protected Uri getEntriesUri() {
			return mEntriesUri;
		}
		
    	/**
    	 * Retrieve cleared temporary ContentValues, suitable for passing to a
    	 * ContentProviderOperation.newInsert().withValues
    	 * @return
    	 */
    	protected ContentValues values() {
    		// Every call returns the same cleared instance, so the values must be used before the
    		// next call to values().
    		mTmpValues.clear();
    		return mTmpValues;
    	}
    	
    	private void mapBaseEntry(T in, ContentValues out) {
    		out.put(BaseFeedColumns.ID, in.id);
    		// Throws NullPointerException when an entry has no server action.
    		out.put(BaseFeedColumns.SERVER_ACTION, in.serverAction.toString());
    		out.put(BaseFeedColumns.ETAG, in.eTag);
    		out.put(BaseFeedColumns.MODIFIED_DATE, in.modifiedDate);
    		out.put(BaseFeedColumns.CREATED_DATE, in.createdDate);
    	}
    	
    	protected void map(T in, ContentValues out) {
			mapBaseEntry(in, out);
    	}

    	private ContentValues doMap(T in, ContentValues out) {
    		if (in.serverAction == FeedEntry.ServerAction.DELETED) {
    			map(in, out);
    		}
    		else {
    			map(in, out);
    		}
    		return out;
    	}
    	
    	@Override
    	public void serialize(List<ContentProviderOperation> ops, T record) {
	    	// Yield is allowed between inserts so a long batch does not hold the database for its
	    	// whole run.
	    	ops.add(ContentProviderOperation.newInsert(mEntriesUri).withYieldAllowed(true)
					.withValues(doMap(record, values())).build());
    	}
    	
	}

	/**
	 * Customizable strategy for how to map the internal FeedType to ContentProviderOperations
	 * to build a batch against a ContentProvider.
	 * @param <T> The feed entry record type containing values to map
	 */
    public static interface RecordSerializer<T extends FeedEntry> {
    	/**
    	 * Add the row type represented by the serial feed entry to the content provider operations list.
    	 * @param ops Content provider operations tracker.
    	 * @param record Feed entry record to convert to a ContentProviderOperation.
    	 */
    	public void serialize(List<ContentProviderOperation> ops, T record);
    }

    /**
     * Fetch a feed from its remote source and parse it into a consumable object.
     * May throw exceptions if something goes wrong in the feed fetch and parse stages.
     * @param lastModifiedDate
     * @return
     * @throws IOException
     */
    protected abstract FeedType fetchSince(long lastModifiedDate) throws IOException;

    protected abstract RecordSerializer<FeedEntryType> createSerializer();
    
	/**
	 * Merge data in the temporary tables, stored upon fetching, into the main tables.
	 * @throws android.database.sqlite.SQLiteException 
	 * @throws IOException 
	 */
	public void merge() throws IOException, SQLiteException {
		Log.i(TAG, mTableName + ": Executing table merge...");
        // The merge runs inside one transaction on the main database, so a failure rolls back
        // every change it made.
        SQLiteDatabase db = mMainProvider.getDatabaseHelper().getWritableDatabase();
        db.beginTransaction();
        try {
        	mMerger.merge();
       		// Reached only if merge() returns without throwing; otherwise endTransaction rolls
       		// back.
       		db.setTransactionSuccessful();
		}
        finally {
			db.endTransaction();
		}
        // The diffs are cleared only after a successful commit, because an exception from merge
        // skips this line and leaves them for the next sync.
        drain();
	}
	
	/**
	 * Drain the local side of the diffs.
	 * @throws IOException
	 */
	public void drain() throws IOException, SQLiteException {
    	Log.i(TAG, mTableName + ": Dumping diffs provider records");
		// Null selection deletes every row of this table in the diffs provider.
		mDiffsProvider.delete(mTableUri, null, null);
	}
}
