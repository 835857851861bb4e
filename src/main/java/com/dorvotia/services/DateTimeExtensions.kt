package com.dorvotia.services

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the analytics store them. */
object DateTimeExtensions {
    fun localNow(): Date = Date()

    /** ISO 8601 with the local offset, e.g. "2024-05-01T13:45:00.000+0200". */
    fun toIsoDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date)
}
