/*
 * Shared base for analytics records: custom data, optional latitude and longitude, proximity and a
 * timestamp. Each subclass pairs with a Builder typed on itself, so the shared setters chain into
 * the subclass's own setters and its build method.
 */
package com.torreria.analytics;

import android.location.Location;

import com.torreria.maps.PILocation;

import java.util.Date;

/**
 * Fields every analytics record carries: custom data, where the user was, the venue proximity and
 * when it happened. Subclasses add their own fields through a Builder of their own type.
 */
public abstract class BaseAnalyticsData {
    public final String custData;
    /**
     * These are boxed so that an unset location stays null instead of reading as 0,0.
     */
    public final Double lat;
    public final Double lng;
    public final String proximity;
    public final Date datetime;

    protected BaseAnalyticsData(Builder<?> builder) {
        custData = builder.custData;
        lat = builder.lat;
        lng = builder.lng;
        proximity = builder.proximity;
        // A record built without a date is stamped with the time it is constructed.
        datetime = builder.datetime != null ? builder.datetime : new Date();
    }

    public abstract static class Builder<T extends Builder<T>> {
        String custData;
        Double lat;
        Double lng;
        String proximity;
        Date datetime;

        public T custData(String custData) {
            this.custData = custData;
            return getThis();
        }

        public T location(PILocation location) {
            // A null location leaves any coordinates set earlier in place.
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
            return getThis();
        }

        public T location(Location location) {
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
            return getThis();
        }

        public T proximity(String proximity) {
            this.proximity = proximity;
            return getThis();
        }

        public T datetime(Date datetime) {
            this.datetime = datetime;
            return getThis();
        }

        /**
         * Lets the shared setters return the concrete builder type, so that custData(...) can be
         * followed directly by a subclass setter such as venue(...).
         */
        protected abstract T getThis();
    }
}
