/*
 * Lets subclasses queue work by token. sendWork posts a message to a single worker thread started
 * on first use, and doInWorkerThread runs there. onWorkComplete then receives the token and result
 * back on the creating thread's looper. Items run and complete in the order they were sent.
 */
package com.torreria.android.api.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Runs work items one at a time on a worker thread and hands each result back on the looper of
 * the thread that made the handler.
 */
public abstract class AsyncHandler<Param, Result> {
    /**
     * Bound when the object is created; if the creating thread has no looper, results go to the
     * main thread.
     */
    private final Handler mResultHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private Handler mWorker;

    protected HandlerThread createWorkerThread() {
        return new HandlerThread(getClass().getSimpleName());
    }

    /**
     * Synchronized so that concurrent first calls start only one worker thread.
     */
    private synchronized Handler worker() {
        if (mWorker == null) {
            final HandlerThread thread = createWorkerThread();
            thread.start();
            mWorker = new Handler(thread.getLooper()) {
                @Override
                @SuppressWarnings("unchecked")
                public void handleMessage(Message msg) {
                    // The token travels as the message's what field and is passed on to the result
                    // callback, so callers can tell results apart.
                    final int token = msg.what;
                    final Result result = doInWorkerThread(token, (Param) msg.obj);
                    mResultHandler.post(new Runnable() {
                        public void run() {
                            onWorkComplete(token, result);
                        }
                    });
                }
            };
        }
        return mWorker;
    }

    public void sendWork(int token, Param param) {
        worker().obtainMessage(token, param).sendToTarget();
    }

    protected abstract Result doInWorkerThread(int token, Param param);

    protected abstract void onWorkComplete(int token, Result result);
}
