/*
 * Clock returning a fixed time that changes only through setTime or incrementBy, giving tests
 * repeatable timestamps.
 */
package com.zenrirel.util;

public class FakeClock implements Clock {
    private long currentTime;

    public FakeClock(long initialTime) {
        this.currentTime = initialTime;
    }

    @Override
    public long currentTimeMillis() {
        return currentTime;
    }

    public void setTime(long time) {
        this.currentTime = time;
    }

    public void incrementBy(long duration) {
        currentTime += duration;
    }
}
