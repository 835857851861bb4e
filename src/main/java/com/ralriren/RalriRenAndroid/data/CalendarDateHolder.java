/*
 * Fields hold Calendar's values, with the month zero-based, so January is 0. A Date is split into
 * its fields in the device's default time zone. Comparisons go by year, then month, then day. The
 * no-argument constructor leaves year, month and day at 0 until a setDate call fills them.
 */
package com.ralriren.RalriRenAndroid.data;

import java.util.Calendar;
import java.util.Date;

/**
 * A calendar day (year, month, day of month) without the time of day, compared day by day.
 */
public class CalendarDateHolder {

    private int mYear;
    private int mMonth;
    private int mDayOfMonth;

    public CalendarDateHolder() {
    }

    public CalendarDateHolder(Date date) {
        setDate(date);
    }

    public void setDate(Calendar calendar) {
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setDate(calendar);
    }

    public void setDate(CalendarDateHolder holder) {
        mYear = holder.mYear;
        mMonth = holder.mMonth;
        mDayOfMonth = holder.mDayOfMonth;
    }

    public int getDayOfMonth() {
        return mDayOfMonth;
    }

    /**
     * Ignores the day, so any two days of the same month match.
     */
    public boolean isMonthEqual(Calendar calendar) {
        return mYear == calendar.get(Calendar.YEAR) && mMonth == calendar.get(Calendar.MONTH);
    }

    public boolean isDayEqual(CalendarDateHolder holder) {
        return compareTo(holder) == 0;
    }

    public boolean isGreaterThan(CalendarDateHolder holder) {
        return compareTo(holder) > 0;
    }

    public boolean isLessThan(CalendarDateHolder holder) {
        return compareTo(holder) < 0;
    }

    private int compareTo(CalendarDateHolder holder) {
        // Year first, then month, then day, so this comparison gives date order without building a
        // Date.
        if (mYear != holder.mYear) return mYear < holder.mYear ? -1 : 1;
        if (mMonth != holder.mMonth) return mMonth < holder.mMonth ? -1 : 1;
        return Integer.compare(mDayOfMonth, holder.mDayOfMonth);
    }

    public Date toDate() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first makes the result midnight in the default time zone; without it, the
        // current time of day would carry into the Date.
        calendar.clear();
        calendar.set(mYear, mMonth, mDayOfMonth);
        return calendar.getTime();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDateHolder && isDayEqual((CalendarDateHolder) o);
    }

    @Override
    public int hashCode() {
        // Equal days give equal hashes, so it agrees with equals; for example year 2024, month 0,
        // day 15 gives (2024 * 12 + 0) * 31 + 15 = 752943.
        return (mYear * 12 + mMonth) * 31 + mDayOfMonth;
    }
}
