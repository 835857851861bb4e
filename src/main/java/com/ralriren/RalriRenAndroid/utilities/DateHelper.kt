package com.ralriren.RalriRenAndroid.utilities

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the backend's local times ("2027-01-15T08:00:00", the airport's own clock) and shows them
 * as clock times ("8:00 AM") in that airport's time zone.
 */
object DateHelper {

    private const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    private const val TIME_FORMAT = "h:mm a"

    private fun zone(timeZone: String?): TimeZone =
        timeZone?.takeIf { it.isNotEmpty() }?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()

    /** The instant [time] names in [timeZone]; null when it can't be read. */
    @JvmStatic
    fun convertTime(time: String, timeZone: String?): Date? = try {
        SimpleDateFormat(SERVER_FORMAT, Locale.US).apply { this.timeZone = zone(timeZone) }.parse(time)
    } catch (e: ParseException) {
        null
    }

    /** [date] as a clock time in [timeZone]; null without a date. */
    @JvmStatic
    fun formatTime(date: Date?, timeZone: String?): String? = date?.let {
        SimpleDateFormat(TIME_FORMAT, Locale.US).apply { this.timeZone = zone(timeZone) }.format(it)
    }

    /** Whether [date] falls between [fromMillis] and [toMillis], both included; no date never does. */
    fun isWithinRange(date: Date?, fromMillis: Long, toMillis: Long): Boolean = date != null && date.time in fromMillis..toMillis
}
