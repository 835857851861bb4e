/*
 * Clock backed by System.currentTimeMillis. Instances hold no state, so all of them compare equal
 * and share one hash code.
 */
package com.zenrirel.util;

public final class SystemClock implements Clock {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SystemClock;
    }

    @Override
    public int hashCode() {
        return SystemClock.class.hashCode();
    }
}
