package com.ralriren.RalriRenAndroid.utilities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.core.utils.common.DateArithmetic;
import com.ralriren.RalriRenAndroid.data.model.Airport;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Fourteen days in milliseconds, 1,209,600,000, which still fits in an int; larger multiples
     * of days would overflow int arithmetic.
     */
    public static final int TWO_WEEKS = 7 * 24 * 60 * 60 * 1000 * 2;
    public static final int FORTY_EIGHT_HOURS = 2 * 24 * 60 * 60 * 1000;
    public static final int TWENTY_FOUR_HOURS = 24 * 60 * 60 * 1000;
    public static final int TWO_HOURS = 2 * 60 * 60 * 1000;
    public static final int THIRTY_MINUTES = 30 * 60 * 1000;

    public static final TimeZone DEFAULT_TIMEZONE = TimeZone.getTimeZone("America/New_York");
    /**
     * Offsets are taken once, at class load, from the current instant, so they keep whatever
     * daylight-saving state held then for the life of the process.
     */
    public static final int GMT_HOUR_OFFSET = DEFAULT_TIMEZONE.getOffset(new Date().getTime()) / (1000 * 60 * 60);
    /**
     * Total offset in minutes, not the minute part of the hour offset; for a -5h offset this is
     * -300.
     */
    public static final int GMT_MINUTE_OFFSET = DEFAULT_TIMEZONE.getOffset(new Date().getTime()) / (1000 * 60);
    public static final String FLIGHT_DATE_FORMAT = "EEE, MMM d";
    public static final String CANCELLED_DIALOG_DATE_FORMAT = "M/d/yy • h:mmaa";
    public static final String UPDATE_DATE_FORMAT = "M/d/yy, h:mm aa";
    public static final String FLIGHT_STATUS_TIME_FORMAT = "h:mm a";
    public static final SimpleDateFormat FLIGHT_DATE_FORMATTER = new SimpleDateFormat(FLIGHT_DATE_FORMAT, Locale.US);
    /** The dates of the trips-by-member search, e.g. "2027-01-15". */
    /** The day a flight tracker search is for, e.g. "Friday, Jan 15". */
    public static final SimpleDateFormat SEARCH_FLIGHT_DATE_FORMATTER = new SimpleDateFormat("EEEE, MMM d", Locale.US);
    public static final SimpleDateFormat ITINERARY_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** The current date and time. */
    public static Date currentDate() {
        return new Date();
    }

    /**
     * A backend date and time, "2027-01-15T08:00:00" with or without an offset such as "-05:00"
     * (without one it is read in the device's zone); null when empty or unreadable.
     */
    public static Date parseDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (java.text.ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static final int MINUTE = 60 * 1000;
    private static final int SECOND = 1000;

    /**
     * Parses a "/Date(millis-offset)/" string; tokens split on '(', '-', ')' and '/' give "Date",
     * the millis, then the offset if present. Returns null for an empty string or a result not
     * above zero.
     */
    public static Date getDateFromRalriRenTimeString(String time, int locationOffsetMinutes, boolean shouldIgnoreOffset) {
        Date actualDate = null;

        if (!TextUtils.isEmpty(time)) {
            StringTokenizer st = new StringTokenizer(time, "(-)/");

            long timeMillis = 0;
            boolean shouldOffset = false;

            // A single token (no millis) leaves timeMillis at 0, which yields null below.
            if (st.countTokens() > 1) {
                st.nextToken();

                // Throws NumberFormatException if the second token is not a number; a negative
                // millis value loses its sign to the '-' delimiter.
                timeMillis = Long.valueOf(st.nextToken());
                shouldOffset = st.hasMoreTokens();
            }

            // Shifts the instant by the gap between the default zone offset and the location
            // offset, e.g. -240 minus -420 gives +180 minutes.
            if (shouldOffset && !shouldIgnoreOffset) {
                final int gmt_offset = DEFAULT_TIMEZONE.getOffset(timeMillis) / MINUTE;
                final int difference = gmt_offset - locationOffsetMinutes;
                timeMillis += difference * MINUTE;
            }

            if (timeMillis > 0) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeMillis);
                actualDate = cal.getTime();
            }
        }

        return actualDate;
    }

    public static Date getDateFromRalriRenTimeString(String time, int locationOffsetMinutes) {
        return getDateFromRalriRenTimeString(time, locationOffsetMinutes, false);
    }

    /**
     * A string that parses to null reaches format, which will not accept a null date.
     */
    public static String getDateStringFromRalriRenTimeString(String time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(getDateFromRalriRenTimeString(time, 0));
    }

    /**
     * A null date means now. The hour shift is applied before truncation, so it can move the
     * result onto a neighbouring day in the default zone.
     */
    public static Date getMidnightRalriRenTime(Date d, int gmtOffset) {
        Calendar cal = Calendar.getInstance(DEFAULT_TIMEZONE);
        if (d != null) {
            cal.setTime(d);
        }
        cal.add(Calendar.HOUR_OF_DAY, gmtOffset);
        cal.set(Calendar.HOUR_OF_DAY, cal.getActualMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getActualMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getActualMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getActualMinimum(Calendar.MILLISECOND));
        return cal.getTime();
    }

    private static String getRequestDateString(long milliseconds, boolean includeTimeZone, String timeZoneOffset) {
        // A null offset is written as "0000", giving e.g. "/Date(1000-0000)/".
        return includeTimeZone ? String.format(Locale.US, "/Date(%d-%s)/",
                milliseconds, (timeZoneOffset == null ? "0000" : timeZoneOffset))
                : String.format(Locale.US, "/Date(%d)/", milliseconds);
    }

    public static String getRequestDateString(Date date, boolean includeTimeZone) {
        return getRequestDateString(date.getTime(), includeTimeZone, null);
    }

    public static String getRequestDateString(Date date) {
        return getRequestDateString(date.getTime(), true, null);
    }

    /** The request date form under the name the subscription requests call it by. */
    public static final class Companion {
        public static String formatDate(Date date) {
            return getRequestDateString(date);
        }
    }

    /** The locale dates are shown in: the device's. */
    public Locale getCurrentLocale() {
        return Locale.getDefault();
    }

    /** A backend local time ("2027-01-15T07:20:00") as a clock time ("7:20 AM"); as given when it can't be read. */
    public String formatTime(String time) {
        if (time == null) return "";
        Date date = com.ralriren.RalriRenAndroid.utilities.DateHelper.convertTime(time, "UTC");
        return date == null ? time : com.ralriren.RalriRenAndroid.utilities.DateHelper.formatTime(date, "UTC");
    }

    /** Clock-time formats in an airport's time zone, as the boarding pass shows its times. */
    public static final class DateHelper {
        public static DateFormat createFormat(Locale locale, String timeZone) {
            DateFormat format = new SimpleDateFormat("h:mm a", locale);
            format.setTimeZone(timeZone == null || timeZone.isEmpty() ? DEFAULT_TIMEZONE : TimeZone.getTimeZone(timeZone));
            return format;
        }

        public static String formatDate(DateFormat format, Date date) {
            return format == null || date == null ? "" : format.format(date);
        }

        /** The start of the day [days] days from today (0: today), on the device's clock. */
        public static Date dateForDayOffset(int days) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateArithmetic.INSTANCE.startOfDay(new Date()));
            calendar.add(Calendar.DATE, days);
            return calendar.getTime();
        }

        /**
         * A date picker dialog (not yet shown) opening on the given day and limited to minDate to
         * maxDate; with spinners it shows the day, month and year wheels instead of a calendar.
         */
        public static DatePickerDialog showDatePicker(Context context, int year, int month, int day, long maxDate,
                long minDate, boolean spinners, DatePickerDialog.OnDateSetListener listener) {
            DatePickerDialog dialog = new DatePickerDialog(context,
                    spinners ? android.R.style.Theme_Holo_Light_Dialog : 0, listener, year, month, day);
            dialog.getDatePicker().setMinDate(minDate);
            dialog.getDatePicker().setMaxDate(maxDate);
            return dialog;
        }
    }

    /** The formats the newer destination guide's forecasts use, in the destination airport's zone. */
    public static final DateFormatter formatter = new DateFormatter();

    public static final class DateFormatter {
        /** [pattern] in the airport's time zone (its zone name, else its current offset), else the default zone. */
        public DateFormat createFormat(String pattern, com.ralriren.RalriRenAndroid.data.local.model.Airport airport) {
            DateFormat format = new SimpleDateFormat(pattern, Locale.US);
            if (airport == null) {
                format.setTimeZone(DEFAULT_TIMEZONE);
            } else if (!TextUtils.isEmpty(airport.getTimezone())) {
                format.setTimeZone(TimeZone.getTimeZone(airport.getTimezone()));
            } else if (airport.getCurrentVarianceMinutes() != null) {
                format.setTimeZone(new java.util.SimpleTimeZone(airport.getCurrentVarianceMinutes() * MINUTE, "airport"));
            } else {
                format.setTimeZone(DEFAULT_TIMEZONE);
            }
            return format;
        }

        /** The hour pattern of the device's clock setting: "HH:mm" on a 24-hour clock, else "h a". */
        public String getPattern(Context context) {
            return android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h a";
        }

        public String formatDate(DateFormat format, Date date) {
            return DateHelper.formatDate(format, date);
        }
    }

    /** An airport counter's opening hours as shown ("4:00 AM - 11:00 PM"); empty when none are given. */
    public static String formatHours(String hours) {
        return hours == null ? "" : hours.trim();
    }

    public static String getRequestDateString(long milliseconds) {
        return getRequestDateString(milliseconds, true, null);
    }

    public static String getRequestDateString(Date date, String timeZoneOffset) {
        return getRequestDateString(date.getTime(), true, timeZoneOffset);
    }

    public static DateFormat getDateFormat(String pattern, Airport airport) {
        DateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (airport != null) {
            TimeZone tz = getTimeZone(airport);
            format.setTimeZone(tz);
        } else {
            format.setTimeZone(DEFAULT_TIMEZONE);
        }
        return format;
    }

    public static DateFormat getGMTDateFormat(String pattern) {
        final DateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public static String getFormattedUpdateTime(Context context, Date lastUpdate) {
        String formattedDate = "";
        if (lastUpdate != null && 0 != lastUpdate.getTime()) {
            DateFormat format = DateUtils.getDateFormat(UPDATE_DATE_FORMAT, null);
            // Overrides the zone set by getDateFormat so the update time shows in the device zone.
            format.setTimeZone(TimeZone.getDefault());
            formattedDate = String.format(context.getString(R.string.last_updated, format.format(lastUpdate)), Locale.US);
        }
        return formattedDate;
    }

    /**
     * Picks a zone matching the airport's current offset, preferring an "Etc" ID since it has no
     * daylight rules; falls back to the device zone if none match or airport is null.
     */
    public static TimeZone getTimeZone(Airport airport) {
        TimeZone zone;
        if (airport == null) {
            zone = TimeZone.getDefault();
        } else {
            int varianceMin = airport.getCurrentVarianceMinutes();
            String[] timeZones = TimeZone.getAvailableIDs(varianceMin * MINUTE);
            if (timeZones.length > 0) {
                for (String timeZone : timeZones) {
                    if (timeZone.startsWith("Etc")) {
                        return TimeZone.getTimeZone(timeZone);
                    }
                }
                return TimeZone.getTimeZone(timeZones[0]);
            } else {
                zone = TimeZone.getDefault();
            }
        }
        return zone;
    }

    public static String relativeDateString(Date date, boolean dateMask, Airport airport) {
        Calendar cur = Calendar.getInstance(DateUtils.getTimeZone(airport));
        // Whole seconds, truncated towards zero; negative means the date is in the past.
        long seconds = ((date.getTime() - cur.getTimeInMillis()) / 1000);
        
        String prefix = "In";
        String suffix = "";
        
        if (seconds < 0) {
            seconds = Math.abs(seconds);
            prefix = "About";
            suffix = " ago";
        }
        
        if (dateMask) {
            Calendar cal = Calendar.getInstance(DateUtils.getTimeZone(airport));
            cal.setTime(date);
            // "Today" is judged in the airport zone, so it can differ from the device's calendar
            // day.
            if (cur.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR) && cur.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
                return "Today";
            } else if (seconds < (24 * 60 * 60)) {
                if (suffix.length() > 0) {
                    return String.format("Less than a day%s", suffix);
                } else {
                    return String.format("%s less than a day", prefix);
                }
            }
        }
        
        String result = "";
        
        // Below 59 seconds the text is "Just seconds ago" even for future dates.
        if (seconds < 59) {
            result = "Just seconds ago";
        } else if (seconds < 60 * 60) {
            // %.0f rounds, so 90 seconds shows as 2 minutes; values that round to 1 are rewritten
            // to the singular form.
            result = String.format(Locale.US, "%s %.0f minutes%s", prefix, (seconds / 60.0f), suffix);
            if (result.startsWith(String.format("%s 1 minutes", prefix))) {
                result = String.format("%s 1 minute%s", prefix, suffix);
            }
        } else if (seconds < 60 * 60 * 24) {
            result = String.format(Locale.US, "%s %.0f hours%s", prefix, (seconds / (60 * 60.0f)), suffix);
            if (result.startsWith(String.format("%s 1 hours", prefix))) {
                result = String.format("%s an hour%s", prefix, suffix);
            }
        } else if (seconds < 60 * 60 * 24 * 7) {
            result = String.format(Locale.US, "%s %.0f days%s", prefix, (seconds / (60 * 60 * 24.0f)), suffix);
            if (result.startsWith(String.format("%s 1 days", prefix))) {
                result = String.format("%s a day%s", prefix, suffix);
            }
        } else {
            result = String.format(Locale.US, "%s %.0f weeks%s", prefix, (seconds / (60 * 60 * 24 * 7.0f)), suffix);
            if (result.startsWith(String.format("%s 1 weeks", prefix))) {
                result = String.format("%s a week%s", prefix, suffix);
            }
        }
        
        return result;
    }

    /*
     * if minutes are 30 or more then time = hour.30.00 else time = hour.00.00
     */
    public static void roundDownTo30MinuteInterval(final Calendar cal) {
        cal.set(Calendar.SECOND, 0);

        if (cal.get(Calendar.MINUTE) >= 30) {
            cal.set(Calendar.MINUTE, 30);
        } else {
            cal.set(Calendar.MINUTE, 0);
        }
    }

    public static void roundUpTo30MinuteInterval(final Calendar cal) {
        cal.set(Calendar.SECOND, 0);

        if (cal.get(Calendar.MINUTE) >= 30) {
            // Adding an hour carries into the date, so 23:45 becomes 00:00 the next day.
            cal.add(Calendar.HOUR, 1); // move to next hour i.e. hour.00.00
            cal.set(Calendar.MINUTE, 0);
        } else {
            cal.set(Calendar.MINUTE, 30);
        }
    }

    public static String formatFlightDate(FlightDate flightDate) {
        long offset;
        switch (flightDate) {
            case Yesterday:
                offset = -1;
                break;
            case Tomorrow:
                offset = 1;
                break;
            case Today:
            default:
                offset = 0;
        }
        // The long offset keeps the day multiplication out of int range issues; this adds a fixed
        // 24 hours, not a calendar day across daylight changes.
        Date date = new Date(System.currentTimeMillis() + offset * TWENTY_FOUR_HOURS);
        return String.format("%s, %s", flightDate.toString(), DateUtils.FLIGHT_DATE_FORMATTER.format(date));
    }

    public enum FlightDate {
        Yesterday,
        Today,
        Tomorrow
    }

    /** True when the date lies between the two times (in milliseconds), both included. */
    public static boolean isBetween(Date date, long fromMillis, long toMillis) {
        return date != null && date.getTime() >= fromMillis && date.getTime() <= toMillis;
    }

    /** True when the date lies between now and now plus the offset (or the reverse, for a negative offset). */
    public static boolean isWithinOffsetFromNow(Date date, long offsetMillis) {
        long now = System.currentTimeMillis();
        return isBetween(date, Math.min(now, now + offsetMillis), Math.max(now, now + offsetMillis));
    }

    /** True when the date is later than now plus the offset. */
    public static boolean isAfterOffsetFromNow(Date date, long offsetMillis) {
        return date != null && date.getTime() > System.currentTimeMillis() + offsetMillis;
    }

    /** True when the date is earlier than now plus the offset. */
    public static boolean isBeforeOffsetFromNow(Date date, long offsetMillis) {
        return date != null && date.getTime() < System.currentTimeMillis() + offsetMillis;
    }

    /** A check-in traveler's date of birth (yyyyMMdd) as MMM-dd-yyyy; null when it does not parse. */
    public String formatDateOfBirth(String dateOfBirth) {
        if (dateOfBirth == null) return null;
        try {
            return new SimpleDateFormat("MMM-dd-yyyy", Locale.US).format(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(dateOfBirth));
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** A flight's date and time, in the app's default time zone. */
    public String formatDateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d, h:mm a", Locale.US);
        format.setTimeZone(DEFAULT_TIMEZONE);
        return format.format(date);
    }

    /** A flight's date ("Fri, Jan 15"), in the app's default time zone. */
    public String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d", Locale.US);
        format.setTimeZone(DEFAULT_TIMEZONE);
        return format.format(date);
    }

    /** A flight's time of day, as the check-in confirmation calls it. */
    public String format(Date date) {
        return formatTime(date);
    }

    /** A flight's time of day from its epoch milliseconds; empty without them. */
    public String formatTime(Long milliseconds) {
        return milliseconds == null ? "" : formatTime(new Date(milliseconds));
    }

    /** A flight's time of day, in the app's default time zone. */
    public String formatTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        format.setTimeZone(DEFAULT_TIMEZONE);
        return format.format(date);
    }

    /** Whether two dates fall on the same calendar day (false when either is null). */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A date picker dialog on the given day (month from 0; a year of 0 or less means today), with
     * the latest and earliest dates allowed in milliseconds (0: no limit); [listener] hears the day set.
     */
    public static android.app.DatePickerDialog createDatePicker(Context context, int year, int month, int day, long maxDate, long minDate,
                                                                android.app.DatePickerDialog.OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        android.app.DatePickerDialog dialog = year > 0
                ? new android.app.DatePickerDialog(context, listener, year, Math.max(month, 0), Math.max(day, 1))
                : new android.app.DatePickerDialog(context, listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        if (maxDate > 0) dialog.getDatePicker().setMaxDate(maxDate);
        if (minDate > 0) dialog.getDatePicker().setMinDate(minDate);
        return dialog;
    }
}
