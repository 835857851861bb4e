package com.ralriren.RalriRenAndroid.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A row of the airport table, keyed by the airport code. macCode names the metropolitan area
 * (MAC) the airport belongs to; isMacCode marks the entry that stands for a whole area.
 */
@Parcelize
@Entity(tableName = "airport")
data class Airport(
    @PrimaryKey val code: String,
    val city: String? = null,
    val country: String? = null,
    @ColumnInfo(name = "current_variance_minutes") val currentVarianceMinutes: Int? = null,
    @ColumnInfo(name = "is_blue_city") val isBlueCity: Boolean? = null,
    @ColumnInfo(name = "is_interline_city") val isInterlineCity: Boolean? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val name: String? = null,
    val state: String? = null,
    @ColumnInfo(name = "is_precleared_station") val isPreclearedStation: Boolean? = null,
    @ColumnInfo(name = "is_mac_code") val isMacCode: Boolean? = null,
    @ColumnInfo(name = "mac_code") val macCode: String? = null,
    val needle: String? = null,
    val timezone: String? = null,
    @ColumnInfo(name = "short_name") val shortName: String? = null,
    @ColumnInfo(name = "city_display_name") val cityDisplayName: String? = null
) : Parcelable {
    /**
     * The name the airport pickers list, sort and search by: the city's display name, else the
     * city, else the airport name, else the code.
     */
    val infoDisplayName: String
        get() = cityDisplayName?.takeIf { it.isNotBlank() }
            ?: city?.takeIf { it.isNotBlank() }
            ?: name?.takeIf { it.isNotBlank() }
            ?: code

    /** The name a flight tracker search by route is headed with, e.g. "New York (JFK)". */
    val longName: String
        get() = "$infoDisplayName ($code)"
}
