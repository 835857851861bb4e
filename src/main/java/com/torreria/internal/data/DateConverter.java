/*
 * Maps a Date to epoch milliseconds and back, passing null through unchanged in both directions.
 */
package com.torreria.internal.data;

import java.util.Date;

public class DateConverter {
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
