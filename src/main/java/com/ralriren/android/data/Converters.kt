/*
 * Room converters that store FareType as a fixed 0/1 code and Date as epoch milliseconds. Because
 * the code is fixed, reordering enum entries does not change stored values.
 */
package com.ralriren.android.data

import androidx.room.TypeConverter
import com.ralriren.android.data.controllers.FareType
import java.util.Date

class Converters {
    @TypeConverter
    fun fareTypeToLong(value: FareType): Long = when (value) {
        FareType.DOLLARS -> 0L
        FareType.POINTS -> 1L
    }

    @TypeConverter
    fun longToFareType(value: Long?): FareType {
        // Only 0 decodes to DOLLARS; null, 1, or any other number such as 7 decodes to POINTS.
        return if (value != null && value == 0L) {
            FareType.DOLLARS
        } else {
            FareType.POINTS
        }
    }

    @TypeConverter
    fun dateToLong(value: Date?): Long? = value?.time

    @TypeConverter
    fun longToDate(value: Long?): Date? = value?.let { Date(it) }
}
