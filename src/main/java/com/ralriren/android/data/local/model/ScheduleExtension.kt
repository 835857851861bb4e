/*
 * Holds a parcelable schedule extension record whose missing extension date falls back to 331 days
 * ahead. Equality and hashing skip id, and the companion turns yyyy-MM-dd text into a date, or
 * null on null or unparseable input.
 */
package com.ralriren.android.data.local.model

import android.os.Parcelable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleExtension (
        val id: Int = 0,
        val label: String,
        val scheduleExtensionDate: Date?,
        val updatedByUserId: String,
        val updatedTimestampUTC: String,
        val lastRefreshDate: Date?
) : Parcelable {

    /**
     * Recomputed on every read, so the fallback moves with the clock and two reads can differ.
     */
    val scheduleExtensionDateWithNullCheck: Date
        get() = scheduleExtensionDate ?: threeThirtyOneFromNow()

    private fun threeThirtyOneFromNow(): Date {
        val cal = Calendar.getInstance()
        // Rolls into the next year when needed and keeps the current time of day in the default
        // time zone.
        cal.add(Calendar.DAY_OF_YEAR, 331)
        return cal.time
    }

    // id is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScheduleExtension

        if (label != other.label) return false
        if (scheduleExtensionDate != other.scheduleExtensionDate) return false
        if (updatedByUserId != other.updatedByUserId) return false
        if (updatedTimestampUTC != other.updatedTimestampUTC) return false
        if (lastRefreshDate != other.lastRefreshDate) return false

        return true
    }

    /**
     * Leaves out id to match equals, so records differing only by id hash alike; null dates add 0.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (scheduleExtensionDate?.hashCode() ?: 0)
        result = 31 * result + updatedByUserId.hashCode()
        result = 31 * result + updatedTimestampUTC.hashCode()
        result = 31 * result + (lastRefreshDate?.hashCode() ?: 0)
        return result
    }

    companion object {

        const val TABLE_NAME = "schedule_extension"

        fun parseExtensionDate(extensionDate: String?): Date? {
            if (extensionDate == null) {
                return null
            }

            // A new formatter per call shares no mutable state across callers. Parsing is lenient,
            // so an out-of-range month rolls over instead of failing, and text after the date is
            // ignored.
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            try {
                val tmp = df.parse(extensionDate)

                return tmp
            } catch (e: ParseException) {
                return null
            }

        }
    }
}
