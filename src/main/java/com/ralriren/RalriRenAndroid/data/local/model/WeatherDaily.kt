/*
 * Holds a day's low, high and icon for an airport as a Room row. The unique index keeps one row
 * per airport, and deleting the Airport deletes this row, but unlike Weather no update cascade is
 * declared.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [ForeignKey(entity = Airport::class,
        parentColumns = arrayOf("airportCode"),
        childColumns = arrayOf("airportCodeFk"),
        onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["airportCodeFk"], unique = true)],
    tableName = "WeatherDaily")
data class WeatherDaily(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val airportCodeFk: String,
    val date: Long?,
    val dayLow: Int?,
    val dayHigh: Int?,
    val icon: String?) {
    // Int fields add their value directly, with null counted as 0, so null and 0 hash alike while
    // equals still tells them apart. Neither method uses id.
    override fun hashCode(): Int {
        var result = airportCodeFk.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (dayLow ?: 0)
        result = 31 * result + (dayHigh ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherDaily) return false

        if (airportCodeFk != other.airportCodeFk) return false
        if (date != other.date) return false
        if (dayLow != other.dayLow) return false
        if (dayHigh != other.dayHigh) return false
        if (icon != other.icon) return false

        return true
    }
}
