/*
 * Holds the event name, data map and siteId of one request as a value whose equality and hash
 * cover all three fields. Two requests with the same contents therefore compare equal and hash
 * alike.
 */
package com.zenrirel.serverdirect.impl;

import com.zenrirel.serverdirect.ServerDirectRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Implementation of {@code ServerDirectRequest}.  Immutable.
 */
public class ServerDirectRequestImpl implements ServerDirectRequest {
    private final String event;
    private final Map<String, String> data;
    private final String siteId;

    public ServerDirectRequestImpl(String event, Map<String, String> data, String siteId) {
        this.event = event;
        // getData returns a read-only view of the passed map, so callers cannot change it through
        // this object.
        this.data = Collections.unmodifiableMap(data);
        this.siteId = siteId;
    }

    @Override
    public String getEvent() {
        return event;
    }

    @Override
    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String getSiteId() {
        return siteId;
    }

    @Override
    public int hashCode() {
        // Starts at 23 and folds in each field as hash * 17 + field hash; a null event, data or
        // siteId throws NullPointerException here.
        Object[] significantAttributes = significantAttributes();
        int hash = 23;
        for (int i = 0; i < significantAttributes.length; i++)
            hash = hash * 17 + significantAttributes[i].hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        // isAssignableFrom accepts this class or a subclass, and Arrays.equals then compares the
        // three fields pairwise with equals, tolerating nulls.
        if (getClass().isAssignableFrom(obj.getClass())) {
            ServerDirectRequestImpl other = getClass().cast(obj);
            return Arrays.equals(significantAttributes(), other.significantAttributes());
        }
        return false;
    }

    @Override
    public String toString() {
        return "{" + getClass().getName()
                + " [event:" + event
                + ", data:" + data
                + ", siteId:" + siteId + "]}";
    }

    private Object[] significantAttributes() {
        return new Object[] { event, data, siteId };
    }
}
