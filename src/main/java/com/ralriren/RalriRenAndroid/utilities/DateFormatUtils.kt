package com.ralriren.RalriRenAndroid.utilities

/** The days a flight status search can be for (written from the flight tracker's callers). */
object DateFormatUtils {

    /** Kept by name in a saved search and read back with `valueOf`. */
    enum class DayOption { Yesterday, Today, Tomorrow }

    /** The day as the day picker and its label show it. */
    fun dayName(day: DayOption): String = day.name
}
