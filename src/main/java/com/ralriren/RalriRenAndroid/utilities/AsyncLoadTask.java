package com.ralriren.RalriRenAndroid.utilities;

import android.os.AsyncTask;

/**
 * A load that runs off the main thread and hands its result back on the main thread.
 * Subclasses implement {@link #runInBackground} and {@link #onPostResult} and call
 * {@link #start}, or override the {@link AsyncTask} steps directly.
 */
public abstract class AsyncLoadTask<Params, Result> extends AsyncTask<Params, Void, Result> {

    /**
     * Starts the load with the given parameters.
     */
    @SafeVarargs
    public final void start(Params... params) {
        execute(params);
    }

    @Override
    protected Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    /**
     * Does the blocking work; runs on a background thread.
     */
    protected Result runInBackground(Params... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        onPostResult(result);
    }

    /**
     * Receives the result of {@link #runInBackground}; runs on the main thread.
     */
    protected void onPostResult(Result result) {
    }
}
