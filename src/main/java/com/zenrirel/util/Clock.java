/*
 * Abstracts the current time in epoch milliseconds so callers can substitute it.
 */
package com.zenrirel.util;

public interface Clock {
    long currentTimeMillis();
}
