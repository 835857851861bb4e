/*
 * Holds a temperature and icon with a timestamp for an airport as a Room row. The unique index
 * allows only one row per airport, and deleting the Airport removes this row.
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
    tableName = "WeatherHourly")
data class WeatherHourly(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val airportCodeFk: String,
    val date: Long?,
    val temperature: Int?,
    val icon: String?) {
    override fun hashCode(): Int {
        var result = airportCodeFk.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (temperature ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherHourly) return false

        if (airportCodeFk != other.airportCodeFk) return false
        if (date != other.date) return false
        if (temperature != other.temperature) return false
        if (icon != other.icon) return false

        return true
    }
}
