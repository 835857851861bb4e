/*
 * Stores the current weather for an airport as a Room row linked to Airport. The unique index on
 * airportCodeFk allows only one row per airport, and changing or deleting the airport code
 * cascades to this row.
 */
package com.ralriren.RalriRenAndroid.data.local.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
        foreignKeys = [
            ForeignKey(
                    entity = Airport::class,
                    parentColumns = ["airportCode"],
                    childColumns = ["airportCodeFk"],
                    onUpdate = ForeignKey.CASCADE,
                    onDelete = ForeignKey.CASCADE
            )
        ],
        indices = [Index("airportCodeFk", unique = true)],
        tableName = "Weather")
data class Weather(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val airportCodeFk: String,
    val currentTemperature: String?,
    val sky: String?) {
    override fun hashCode(): Int {
        var result = airportCodeFk.hashCode()
        result = 31 * result + (currentTemperature?.hashCode() ?: 0)
        result = 31 * result + (sky?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Weather) return false

        if (airportCodeFk != other.airportCodeFk) return false
        if (currentTemperature != other.currentTemperature) return false
        if (sky != other.sky) return false

        return true
    }
}
