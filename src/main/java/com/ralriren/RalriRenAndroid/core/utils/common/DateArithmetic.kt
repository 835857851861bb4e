package com.ralriren.RalriRenAndroid.core.utils.common

import java.util.Calendar
import java.util.Date

/** Calendar sums on dates in the device's time zone (written from its callers). */
object DateArithmetic {
    fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    fun addYears(date: Date, years: Int): Date = Calendar.getInstance().apply {
        time = date
        add(Calendar.YEAR, years)
    }.time
}
