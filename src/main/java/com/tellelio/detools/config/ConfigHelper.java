package com.tellelio.detools.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Various utilities for dealing with configuration values.
 */
public class ConfigHelper {

    private final static String TAG = ConfigHelper.class.getSimpleName();

    /**
     * Cache of opened preference files, keyed by file name. The maps are plain HashMaps with no
     * locking, so calls are expected from one thread.
     */
    private static final HashMap<String, SharedPreferences> mPreferencesMap = new HashMap<String, SharedPreferences>();
    /**
     * Pending loads started by initConfig. An entry is removed once getConfig has waited on it, so
     * each file name has at most one pending task.
     */
    private static final HashMap<String, FutureTask<SharedPreferences>> mFutureMap = new HashMap<String, FutureTask<SharedPreferences>>();

    /**
     * Start up a new thread that is responsible for initializing the SharedPreferences file. This way, calls to the
     * file access method of Context don't block the main thread waiting for the file to be accessed off disk.
     * 
     * @param fileName
     *            The name of the shared preferences file.
     */
    public static void initConfig(final Context context, final String fileName) {
        // The task only calls getSharedPreferences, so any exception it throws comes back from
        // get() as an ExecutionException.
        FutureTask<SharedPreferences> task = new FutureTask<SharedPreferences>(
                new Callable<SharedPreferences>() {
                    @Override
                    public SharedPreferences call() throws Exception {
                        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                    }
                });

        // Registered before the task runs, so getConfig can find and wait on a load that is still
        // in progress. A second initConfig for the same name replaces the earlier task.
        mFutureMap.put(fileName, task);

        // Each call creates a new single-thread executor, shut down once its task has been handed over.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(task);
        exec.shutdown();
    }

    /**
     * Given a filename, retrieve the SharedPreferences for that file. If the file has not been
     * initialized yet (ie by initConfig) then a call to that function is made before returning the SharedPreferences
     * object. If the file does not exist, it will (silently) be created.
     * 
     * @param context
     *            A Context to use when requesting the file.
     * @param fileName
     *            The name of the shared preferences file to get.
     * @return A SharedPreferences object that can be used to read and write configuration values. If the method fails
     *         to get the file, null is returned.
     */
    public static SharedPreferences getConfig(final Context context, final String fileName) {
        SharedPreferences config = null;

        // use the cached config if there is one
        if (mPreferencesMap.containsKey(fileName)) {
            config = mPreferencesMap.get(fileName);
        } else {
            // Without an earlier initConfig the load starts here, and the get() below waits on it
            // right away.
            if (!mFutureMap.containsKey(fileName)) {
                initConfig(context, fileName);
            }

            try {
                // Removed before get(), so a failed load is not retried from the same task; the
                // next call starts a new one.
                FutureTask<SharedPreferences> prefsFuture = mFutureMap.remove(fileName);
                // Waits until the background load finishes. On interrupt or failure the error is
                // logged and null is returned, with nothing cached.
                config = prefsFuture.get();
                mPreferencesMap.put(fileName, config);
            } catch (InterruptedException e) {
                Log.e(TAG, "issue opening preference file: " + fileName, e);
            } catch (ExecutionException e) {
                Log.e(TAG, "issue opening preference file: " + fileName, e);
            }
        }

        return config;
    }

    /**
     * Helper function for committing property changes in such a way that they're saved to disk lazily.
     * We use apply if available, if not we fall back to commit.
     * 
     * @param editor
     *            The editor whose changes should be committed to disk.
     */
    public static void commit(SharedPreferences.Editor editor) {
        // SDK level 9 is the first with Editor.apply, which writes asynchronously; older levels
        // block on commit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
