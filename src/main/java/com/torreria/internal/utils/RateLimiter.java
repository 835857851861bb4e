package com.torreria.internal.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Says whether data under a key should be fetched again: yes the first time, then not until the
 * timeout has passed since the last fetch, or the key was reset.
 */
public class RateLimiter<K> {
    private final Map<K, Long> timestamps = new HashMap<>();
    private final long timeout;

    public RateLimiter(int timeout, TimeUnit timeUnit) {
        this.timeout = timeUnit.toMillis(timeout);
    }

    public synchronized boolean shouldFetch(K key) {
        final Long lastFetched = timestamps.get(key);
        final long now = SystemClock.uptimeMillis();
        if (lastFetched == null || now - lastFetched > timeout) {
            timestamps.put(key, now);
            return true;
        }
        return false;
    }

    public synchronized void reset(K key) {
        timestamps.remove(key);
    }
}
