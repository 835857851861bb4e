package com.ralriren.RalriRenAndroid.utilities

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Date formats in an airport's time zone (a format is not thread-safe: one caller each). */
object DateFormatHelper {

    /** [pattern] in [airport]'s time zone, the app's default zone when the airport names none. */
    @JvmStatic
    fun createUnsafeFormat(pattern: String, airport: Airport): DateFormat? =
        SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = airport.timezone?.takeIf { it.isNotEmpty() }?.let { TimeZone.getTimeZone(it) } ?: DateUtils.DEFAULT_TIMEZONE
        }
}
