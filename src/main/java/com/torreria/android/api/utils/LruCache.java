package com.torreria.android.api.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A cache of a fixed capacity that orders its entries by use; the caller evicts, taking
 * {@link #leastRecentlyUsed} out when the cache {@link #isFull}.
 */
public class LruCache<K, V> {
    private final int mCapacity;
    private final LinkedHashMap<K, V> mEntries;

    public LruCache(int capacity) {
        mCapacity = capacity;
        mEntries = new LinkedHashMap<K, V>(capacity, 0.75f, true);
    }

    public V get(K key) {
        return mEntries.get(key);
    }

    public V put(K key, V value) {
        return mEntries.put(key, value);
    }

    public V remove(K key) {
        return mEntries.remove(key);
    }

    public boolean isFull() {
        return mEntries.size() >= mCapacity;
    }

    /** The key used longest ago, or null when empty. */
    public K leastRecentlyUsed() {
        final Iterator<K> keys = mEntries.keySet().iterator();
        return keys.hasNext() ? keys.next() : null;
    }
}
