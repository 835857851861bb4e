/*
 * Holds a schedule extension record with its label, an optional extension date, and who last
 * updated it and when, and can be sent through an Android Parcel. Callers that need a definite
 * date use the null-checked property, which substitutes a date computed from the current clock.
 * The companion turns yyyy-MM-dd text into a Date and supplies the parcel CREATOR, whose read
 * order mirrors writeToParcel.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class ScheduleExtension(
    val id: Int = 0,
    val label: String,
    val scheduleExtensionDate: Date?,
    val updatedByUserId: String,
    val updatedTimestampUTC: String,
    val lastRefreshDate: Date?
) : Parcelable {

    // If the extension date is null, fall back to today + 331 days.
    val scheduleExtensionDateWithNullCheck: Date
        get() {
            // Evaluated on every access, so a null extension date yields a new moment 331 days
            // after the current time on each call rather than a stored value.
            return scheduleExtensionDate ?: threeThirtyOneFromNow()
        }

    private fun threeThirtyOneFromNow(): Date {
        return Calendar.getInstance()
                .apply { add(Calendar.DAY_OF_YEAR, 331) }
                .time
    }

    // id is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, unlike an is-check. hashCode below hashes the
        // same five fields, so equal records get the same hash.
        if (javaClass != other?.javaClass) return false
        other as ScheduleExtension
        if (label != other.label) return false
        if (scheduleExtensionDate != other.scheduleExtensionDate) return false
        if (updatedByUserId != other.updatedByUserId) return false
        if (updatedTimestampUTC != other.updatedTimestampUTC) return false
        if (lastRefreshDate != other.lastRefreshDate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (scheduleExtensionDate?.hashCode() ?: 0)
        result = 31 * result + updatedByUserId.hashCode()
        result = 31 * result + updatedTimestampUTC.hashCode()
        result = 31 * result + (lastRefreshDate?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(label)
        out.writeSerializable(scheduleExtensionDate)
        out.writeString(updatedByUserId)
        out.writeString(updatedTimestampUTC)
        out.writeSerializable(lastRefreshDate)
    }

    companion object {
        const val TABLE_NAME = "schedule_extension"

        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleExtension> = object : Parcelable.Creator<ScheduleExtension> {
            // Reads fields in the order writeToParcel wrote them; the !! calls throw if a non-null
            // string field comes back null.
            override fun createFromParcel(parcel: Parcel): ScheduleExtension {
                return ScheduleExtension(
                    id = parcel.readInt(),
                    label = parcel.readString()!!,
                    scheduleExtensionDate = parcel.readSerializable() as Date?,
                    updatedByUserId = parcel.readString()!!,
                    updatedTimestampUTC = parcel.readString()!!,
                    lastRefreshDate = parcel.readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<ScheduleExtension?> {
                return arrayOfNulls(size)
            }
        }

        fun parseExtensionDate(extensionDate: String?): Date? {
            return extensionDate?.let { date ->
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                try {
                    format.parse(date)
                } catch (e: ParseException) {
                    null
                }
            }
        }
    }
}
