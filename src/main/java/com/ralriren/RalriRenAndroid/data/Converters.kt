/*
 * Lets Room store a Date as epoch milliseconds and a FareType as its enum ordinal, converting in
 * both directions. Null dates stay null.
 */
package com.ralriren.RalriRenAndroid.data

import androidx.room.TypeConverter
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import java.util.Date

class Converters {
    @TypeConverter
    fun longToDate(data: Long?): Date? =
            data?.let {
                Date(it)
            }

    @TypeConverter
    fun dateToLong(date: Date?): Long? =
            date?.time

    /**
     * A null, or any number other than DOLLARS' ordinal (0), such as 1 or 7, is read back as
     * POINTS.
     */
    @TypeConverter
    fun longToFareType(data: Long?): FareType = if (data == FareType.DOLLARS.ordinal.toLong()) {
        FareType.DOLLARS
    } else {
        FareType.POINTS
    }

    @TypeConverter
    fun fareTypeToLong(fareType: FareType): Long? =
            if (fareType == FareType.DOLLARS) {
                FareType.DOLLARS.ordinal.toLong()
            } else {
                FareType.POINTS.ordinal.toLong()
            }
}
