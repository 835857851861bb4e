/*
 * Describes one airport destination as both a Room table row and a Parcelable, keyed by airport
 * code.
 */
package com.ralriren.core.data.local.model.origindestination

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Only airportCode is non-null; every other column may be absent.
 */
@Entity
@Parcelize
data class Destination(
    @PrimaryKey
    val airportCode: String,
    val airportName: String?,
    val airportUrl: String?,
    val counterHours: String?,
    val curbsideCheckin: String?,
    val imageUrl: String?,
    val suggestedArrivalDomestic: String?,
    val suggestedArrivalInternational: String?,
    val terminal: String?
) : Parcelable
