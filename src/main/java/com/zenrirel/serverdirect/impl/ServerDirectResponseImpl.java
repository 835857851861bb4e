/*
 * Holds one send result as a value: the fired tag count, the matched page count and the server's
 * message. Equality and hashing cover those three fields.
 */
package com.zenrirel.serverdirect.impl;

import com.zenrirel.serverdirect.ServerDirectResponse;

import java.util.Arrays;

/**
 * Implementation of {@code ServerDirectResponse}.
 */
public class ServerDirectResponseImpl implements ServerDirectResponse {
    private final int tagsFired;
    private final int pagesMatched;
    private final String details;

    public ServerDirectResponseImpl(int tagsFired, int pagesMatched, String details) {
        this.tagsFired = tagsFired;
        this.pagesMatched = pagesMatched;
        this.details = details;
    }

    @Override
    public int getTagsFired() {
        return tagsFired;
    }

    @Override
    public int getPagesMatched() {
        return pagesMatched;
    }

    @Override
    public String getDetails() {
        return details;
    }

    @Override
    public int hashCode() {
        Object[] significantAttributes = significantAttributes();
        // Seed 13, multiplier 29, with boxed ints hashing to themselves; e.g. 2 tags, 1 page and
        // details "OK" give ((13*29+2)*29+1)*29+2524 = 321292. A null details throws
        // NullPointerException.
        int hash = 13;
        for (int i = 0; i < significantAttributes.length; i++)
            hash = hash * 29 + significantAttributes[i].hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (getClass().isAssignableFrom(obj.getClass())) {
            ServerDirectResponseImpl other = getClass().cast(obj);
            return Arrays.equals(significantAttributes(), other.significantAttributes());
        }
        return false;
    }

    @Override
    public String toString() {
        // Uses the simple class name, unlike ServerDirectRequestImpl, which prints the full name.
        return "{" + getClass().getSimpleName()
                + " [tagsFired:" + tagsFired
                + ", pagesMatched:" + pagesMatched
                + ", details:" + details + "]}";
    }

    private Object[] significantAttributes() {
        // Boxing the counts lets Arrays.equals compare them with Integer.equals alongside details.
        return new Object[] { tagsFired, pagesMatched, details };
    }
}
