/*
 * Turns a Date into a localized phrase such as "N minutes ago" or "N weeks from now". It measures
 * the date's distance from the current clock and picks a string resource by unit and direction.
 * The five millisecond constants set the unit boundaries, and relativeDateString tests them from
 * smallest to largest, so each difference lands in exactly one bucket.
 */
package com.tellelio.detools.utils;

import android.content.Context;

import com.tellelio.detools.R;

import java.util.Date;

public class DateUtils {

    /**
     * Unit lengths in milliseconds, each built from the previous one; they bound the buckets below
     * and divide the difference into whole units.
     */
    private static final long mSecond = 1000;
    private static final long mMinute = mSecond * 60;
    private static final long mHour = mMinute * 60;
    private static final long mDay = mHour * 24;
    private static final long mWeek = mDay * 7;

    public static String relativeDateString(Context context, Date date) {
        String relativeStr = "";

        Date now = new Date();
        // Positive when date lies in the past; a negative difference is flipped to its magnitude
        // with future set, so each bucket below only handles non-negative spans.
        long dateDiffMillis = now.getTime() - date.getTime();
        boolean future = false;

        if (dateDiffMillis < 0) {
            dateDiffMillis = Math.abs(dateDiffMillis);
            future = true;
        }

        // Under a minute no count is shown in the future case; a difference of exactly zero counts
        // as past.
        if (dateDiffMillis < mMinute) {
            if (future) {
                relativeStr = context.getResources().getString(R.string.just_seconds_from_now);
            } else {
                relativeStr = context.getResources().getString(R.string.just_seconds_ago, dateDiffMillis);
            }
        } else if (dateDiffMillis < mHour) {
            // Long division already truncates, so floor only widens the result to double before
            // the cast; 90,000 ms gives 90000 / 60000 = 1 and picks the singular string.
            int numMins = (int) Math.floor(dateDiffMillis / mMinute);
            if (future) {
                if (1 == numMins) {
                    relativeStr = context.getResources().getString(R.string.minute_from_now);
                } else {
                    relativeStr = context.getResources().getString(R.string.x_minutes_from_now, numMins);
                }
            } else {
                if (1 == numMins) {
                    relativeStr = context.getResources().getString(R.string.one_minute_ago, numMins);
                } else {
                    relativeStr = context.getResources().getString(R.string.x_minutes_ago, numMins);
                }
            }
        } else if (dateDiffMillis < mDay) {
            int numHours = (int) Math.floor(dateDiffMillis / mHour);
            if (future) {
                if (1 == numHours) {
                    relativeStr = context.getResources().getString(R.string.hour_from_now);
                } else {
                    relativeStr = context.getResources().getString(R.string.x_hours_from_now, numHours);
                }
            } else {
                if (1 == numHours) {
                    relativeStr = context.getResources().getString(R.string.about_hour_ago, numHours);
                } else {
                    relativeStr = context.getResources().getString(R.string.about_x_hours_ago, numHours);
                }
            }
        } else if (dateDiffMillis < mWeek) {
            // Reached for spans of at least one day and under a week; 3 days and 5 hours gives
            // numDays 3.
            int numDays = (int) Math.floor(dateDiffMillis / mDay);
            if (future) {
                if (1 == numDays) {
                    relativeStr = context.getResources().getString(R.string.day_from_now);
                } else {
                    relativeStr = context.getResources().getString(R.string.days_from_now, numDays);
                }
            } else {
                if (1 == numDays) {
                    relativeStr = context.getResources().getString(R.string.about_day_ago, numDays);
                } else {
                    relativeStr = context.getResources().getString(R.string.about_x_days_ago, numDays);
                }
            }
        } else {
            // Every span of a week or more ends here, so weeks are the largest unit: 20 days gives
            // 20 / 7 = 2 weeks.
            int numWeeks = (int) Math.floor(dateDiffMillis / mWeek);
            if (future) {
                if (1 == numWeeks) {
                    relativeStr = context.getResources().getString(R.string.week_from_now);
                } else {
                    relativeStr = context.getResources().getString(R.string.x_weeks_from_now, numWeeks);
                }
            } else {
                if (1 == numWeeks) {
                    relativeStr = context.getResources().getString(R.string.about_week_ago, numWeeks);
                } else {
                    relativeStr = context.getResources().getString(R.string.about_x_weeks_ago, numWeeks);
                }
            }
        }

        return relativeStr;
    }
}
