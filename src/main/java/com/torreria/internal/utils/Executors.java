/*
 * Lazily created, process-wide singleton holding three executors. The disk executor runs tasks one
 * at a time in the order they are submitted. The network executor is a fixed pool of three
 * threads. The main-thread executor posts each task to a Handler on the main looper.
 */
package com.torreria.internal.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The SDK's thread pools: one for disk, one for the network, and the main thread.
 */
public final class Executors {
    private static Executors sInstance;

    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor mainThread;

    private Executors() {
        diskIO = java.util.concurrent.Executors.newSingleThreadExecutor();
        networkIO = java.util.concurrent.Executors.newFixedThreadPool(3);
        final Handler handler = new Handler(Looper.getMainLooper());
        mainThread = handler::post;
    }

    /**
     * Being synchronized means concurrent first calls still create only one instance.
     */
    public static synchronized Executors getInstance() {
        if (sInstance == null) {
            sInstance = new Executors();
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
