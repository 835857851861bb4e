package com.torreria.android.api.content.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torreria.android.api.utils.FileUtils;
import com.torreria.commonapi.PICommonVenueID;
import com.torreria.feedapi.client.maps.MapsFeedClient;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Maintains the map data (the venue list and venue databases).
 *
 * Responsibilities:
 * <ul>
 *  <li>Synchronizing the data with the server
 *  <li>Storing the data on the filesystem, either in the internal files directory
 *      or on the external storage.
 * </ul>
 *
 * In addition, this provides methods to delete map data.
 */
public class PIMapsDataController {

    private static final String TAG = PIMapsDataController.class.getSimpleName();
    
    private static final String PREF_KEY_VENUE_LIST_SYNCTIME = "venue_list_synctime";
    private static final String PREF_KEY_PREFIX_VENUE_SYNCTIME = "venue_synctime";
    
    /**
     * One shared queue and a single-thread executor serve every controller instance, so all sync
     * operations in the process run one at a time, in submission order, and never overlap on the
     * same files.
     */
    private static final BlockingQueue<Runnable> sOperationQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * With core and maximum size both 1, the zero keep-alive has no effect; the queue is
     * unbounded, so execute never rejects work.
     */
    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, sOperationQueue);

    /**
     * Only a weak reference is held, so getContext() can return null once the application context
     * is gone, and a queued operation then passes null to the client factory.
     */
    private final WeakReference<Context> mContext;

    private final SharedPreferences mPrefs;
    private final MapsFeedClientFactory mClientFactory;
    private final File mInternalFilesPath;
    private final File mExternalFilesPath;

    public static interface DataControllerListener {
        
        /**
         * Called if the operation succeeds.
         */
        public void onUpdateSuccess();
        
        /**
         * Called if the operation fails.
         * @param error the error (could be IOException, SQLiteException, or RuntimeException)
         */
        public void onUpdateError(Throwable error);
    }
    
    /**
     * Runs doRun() on the executor thread and reports the outcome twice: first to the subclass
     * hook on that same thread, then to the listener through a Handler on the looper given to
     * setListener.
     */
    private static abstract class SyncOperation implements Runnable {
        
        private volatile Handler mHandler;
        private volatile DataControllerListener mListener;
        
        /**
         * Must be called before the operation is queued, because mHandler is only assigned here
         * and handleUpdateSuccess/handleUpdateError use it whenever a listener is set.
         */
        public void setListener(DataControllerListener listener, Looper looper) {
            if (looper == null) {
                throw new IllegalArgumentException("looper cannot be null; "
                        + "perhaps you meant to use Looper.getMainLooper?");
            }
            mListener = listener;
            mHandler = new Handler(looper);
        }
        
        public DataControllerListener getListener() {
            return mListener;
        }
        
        /**
         * Only IOException, SQLiteException and RuntimeException are caught; an Error still
         * escapes and ends the task without calling either callback.
         */
        @Override
        public final void run() {
            try {
                doRun();
                // Success is reported only after doRun() returns normally, so the sync time is
                // recorded only for completed syncs.
                handleUpdateSuccess();
            } catch (IOException e) {
                handleUpdateError(e);
            } catch (SQLiteException e) {
                handleUpdateError(e);
            } catch (RuntimeException e) {
                handleUpdateError(e);
            }
        }

        private void handleUpdateSuccess() {
            // The subclass hook runs before the listener is posted, so a listener that reads the
            // last sync time sees the new value.
            onUpdateSuccess();
            final DataControllerListener listener = getListener();
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateSuccess();
                    }
                });
            }
        }

        private void handleUpdateError(final Throwable t) {
            onUpdateError(t);
            final DataControllerListener listener = getListener();
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateError(t);
                    }
                });
            }
        }

        protected void onUpdateSuccess() {}
        
        protected void onUpdateError(Throwable t) {}

        /**
         * This posts a RuntimeException wrapping the given exception to the main looper, where
         * throwing it would crash the main thread; nothing in the operations shown calls it.
         */
        private void rethrowError(final RuntimeException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    throw new RuntimeException(e);
                }
            });
        }

        protected abstract void doRun() throws IOException, SQLiteException;
    }
    
    private class SyncVenueListOperation extends SyncOperation {

        private final File mDatabasePath;

        public SyncVenueListOperation(File databasePath) {
            mDatabasePath = databasePath;
        }

        @Override
        protected void doRun() throws IOException, SQLiteException {
            MapsFeedClient client = mClientFactory.createClient(getContext());
            new VenueListSyncManager(client, mDatabasePath).sync();
        }

        @Override
        protected void onUpdateSuccess() {
            // The key is written with commit(), which blocks until it is saved, so it is stored
            // before the listener callback is posted.
            mPrefs.edit().putLong(PREF_KEY_VENUE_LIST_SYNCTIME, System.currentTimeMillis())
                    .commit();
        }
    }
    
    private class SyncVenueOperation extends SyncOperation {

        private final File mStoragePath;
        private final String mVenueUuid;

        public SyncVenueOperation(File storagePath, String venueUuid) {
            mStoragePath = storagePath;
            mVenueUuid = venueUuid;
        }

        @Override
        protected void doRun() throws IOException, SQLiteException {
            MapsFeedClient client = mClientFactory.createClient(getContext());
            new VenueSyncManager(client, mStoragePath, mVenueUuid).sync();
        }

        @Override
        protected void onUpdateSuccess() {
            // The key is the prefix plus the id with no separator, for example "venue_synctime" +
            // "abc" gives "venue_synctimeabc"; wipeAllVenues relies on this prefix to find every
            // venue key.
            mPrefs.edit().putLong(PREF_KEY_PREFIX_VENUE_SYNCTIME + mVenueUuid, System.currentTimeMillis())
                    .commit();
        }
    }

    /**
     * Creates a controller that uses the default feed client factory.
     */
    public PIMapsDataController(Context context) {
        this(context, MapsFeedClientFactory.getDefault());
    }
    
    /**
     * Creates a controller that uses the given feed client factory.
     */
    PIMapsDataController(Context context, MapsFeedClientFactory clientFactory) {
        // NOTE: Protect against Activity leaks by using the application context
        mContext = new WeakReference<Context>(context.getApplicationContext());
        // The preferences file is named after the simple class name, so renaming the class loses
        // every stored sync time.
        mPrefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        mInternalFilesPath = context.getFilesDir();
        // External storage is checked only once, here; if the card is mounted or removed later,
        // this controller still uses the path it chose at construction.
        if (isSDCardAvailable()) {
            mExternalFilesPath = Environment.getExternalStorageDirectory();
        } else {
            mExternalFilesPath = null;
        }
        mClientFactory = clientFactory;
    }
    
    private Context getContext() {
        return mContext.get();
    }

    private static boolean isSDCardAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    File whereIsVenueListDb() {
        // The venue list always lives in internal storage, whatever state the SD card is in.
        return new File(mInternalFilesPath, "reference.sqlite");
    }
    
    /**
     * Triggers a synchronization of the venue list with the server on a background
     * thread. The listener is notified on the main looper.
     *
     * @param listener callback
     */
    public void updateVenueList(DataControllerListener listener) {
        updateVenueList(Looper.getMainLooper(), listener);
    }


    /**
     * Like {@link #updateVenueList(com.torreria.android.api.content.feeds.PIMapsDataController.DataControllerListener)}
     * but accepts a Looper parameter for the thread maintaining the message queue.
     *
     * @throws IllegalArgumentException if looper == null
     */
    public void updateVenueList(Looper looper, DataControllerListener listener) {
        SyncOperation op = new SyncVenueListOperation(whereIsVenueListDb());
        op.setListener(listener, looper);
        sExecutor.execute(op);
    }

    /**
     * @return time as given by {@link System#currentTimeMillis} of when the venue list was last
     * successfully synchronized with the server. Returns 0L if the venue list is not available.
     */
    public long lastSuccessfulVenueListUpdate() {
        return mPrefs.getLong(PREF_KEY_VENUE_LIST_SYNCTIME, 0L);
    }

    /**
     * @return path at which the venue list is known to be available.
     * If the venue list is not currently available, returns null.
     */
    public File getVenueListDatabase() {
        // The sync time, not the file's existence, decides availability, so a database left over
        // from an unfinished sync is not returned.
        return lastSuccessfulVenueListUpdate() > 0L ? whereIsVenueListDb() : null;
    }
    
    private static File whereIsVenueBaseDir(File storageBaseDir) {
        File piDir = new File(storageBaseDir, "PI");
        return piDir;
    }

    private static File whereIsVenuePath(File storageBaseDir, String venueUuid) {
        File venueDir = new File(whereIsVenueBaseDir(storageBaseDir), venueUuid);
        return venueDir;
    }
    
    /**
     * Internal storage wins whenever the venue directory already exists there. Otherwise the
     * external path is returned whenever a card was mounted at construction, so new venues are
     * stored on external storage if it exists.
     */
    File whereIsVenuePath(String venueUuid) {
        File internalPath = whereIsVenuePath(mInternalFilesPath, venueUuid);
        if (!internalPath.isDirectory() && mExternalFilesPath != null) {
            File externalPath = whereIsVenuePath(mExternalFilesPath, venueUuid);
            return externalPath;
        } else {
            return internalPath;
        }
    }

    File whereIsVenueDbPath(String venueUuid) {
        // For example, id "abc" resolves to <base>/PI/abc/dataset/abc.
        File dbPath = new File(new File(whereIsVenuePath(venueUuid), "dataset"), venueUuid);
        return dbPath;
    }

    /**
     * Downloads data for the given venue from the server and stores it in the venue's
     * storage directory.
     *
     * @param venueId the venue of interest; its UUID is used if present, otherwise its store ID.
     */
    public void updateVenueDeeply(PICommonVenueID venueId, DataControllerListener listener) {
        updateVenueDeeply(Looper.getMainLooper(), venueId, listener);
    }

    /**
     * Like {@link #updateVenueDeeply(com.torreria.commonapi.PICommonVenueID, com.torreria.android.api.content.feeds.PIMapsDataController.DataControllerListener)}
     * but accepts a Looper parameter for the thread maintaining the message queue.
     *
     * @throws IllegalArgumentException if looper == null
     */
    public void updateVenueDeeply(Looper looper, PICommonVenueID venueId, DataControllerListener listener) {
        SyncOperation op;
        // An empty venue UUID selects the store ID; the same choice is made in
        // lastSuccessfulVenueUpdate and getVenueDatabase, so the paths and preference keys match.
        if (venueId.getVenueUUID().length() > 0) {
            op = new SyncVenueOperation(whereIsVenuePath(venueId.getVenueUUID()), venueId.getVenueUUID());
        }
        else {
            op = new SyncVenueOperation(whereIsVenuePath(venueId.getStoreID()), venueId.getStoreID());
        }
        op.setListener(listener, looper);
        sExecutor.execute(op);
    }

    /**
     * @return time as given by {@link System#currentTimeMillis} of when the venue was last
     * successfully synchronized with the server. Returns 0L if the venue is not available.
     */
    public long lastSuccessfulVenueUpdate(PICommonVenueID venueId) {
        if(venueId.getVenueUUID().length() > 0){
            return mPrefs.getLong(PREF_KEY_PREFIX_VENUE_SYNCTIME + venueId.getVenueUUID(), 0L);
        }else{
            return mPrefs.getLong(PREF_KEY_PREFIX_VENUE_SYNCTIME + venueId.getStoreID(), 0L);
        }
    }

    /**
     * @return path at which the venue database is expected to be stored.
     */
    public File getVenueDatabase(PICommonVenueID venueId) {
        if (venueId.getVenueUUID().length() > 0) {
            return whereIsVenueDbPath(venueId.getVenueUUID());
        } else {
            return whereIsVenueDbPath(venueId.getStoreID());
        }
    }
    
    
    /**
     * Wipes out all venue data, including venue list.
     */
    public void wipeAll() {
        // The venue list is wiped first; the two steps are independent, so a failure deleting
        // venues leaves the list already removed.
        wipeVenueList();
        wipeAllVenues();
    }
    
    /**
     * Wipes out the venue list.
     */
    public void wipeVenueList() {
        // The result of delete() is ignored, but the sync time is cleared anyway, so
        // getVenueListDatabase returns null afterwards.
        whereIsVenueListDb().delete();
        mPrefs.edit().remove(PREF_KEY_VENUE_LIST_SYNCTIME).commit();
    }
    
    /**
     * A failed delete is logged and not thrown, so a wipe continues with the other storage roots
     * and still clears the preferences.
     */
    private static void deleteRecursivelyOrComplain(File dir) {
        try {
            FileUtils.deleteRecursively(dir);
        } catch (IOException e) {
            Log.e(TAG, "Failed to delete dir=" + dir + ": " + e.getMessage());
        }
    }

    /**
     * Wipes out all venues.
     */
    public void wipeAllVenues() {
        for (File storageBaseDir : new File[] {mInternalFilesPath, mExternalFilesPath}) {
            // external storage may be unavailable
            if (storageBaseDir == null) {
                continue;
            }
            deleteRecursivelyOrComplain(whereIsVenueBaseDir(storageBaseDir));
        }
        Map<String, ?> allPrefs = mPrefs.getAll();
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String key : allPrefs.keySet()) {
            // Since the list key "venue_list_synctime" does not start with "venue_synctime", it is
            // kept here.
            if (key.startsWith(PREF_KEY_PREFIX_VENUE_SYNCTIME)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * Wipes out data for the given venue.
     */
    public void wipeVenue(String venueUuid) {
        for (File storageBaseDir : new File[] {mInternalFilesPath, mExternalFilesPath}) {
            // external storage may be unavailable
            if (storageBaseDir == null) {
                continue;
            }
            // The venue is deleted under both roots, because whereIsVenuePath(String) may have put
            // it under either one.
            deleteRecursivelyOrComplain(whereIsVenuePath(storageBaseDir, venueUuid));
        }
        mPrefs.edit().remove(PREF_KEY_PREFIX_VENUE_SYNCTIME + venueUuid).commit();
    }
}
