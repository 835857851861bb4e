/*
 * Parcelable details of one destination airport; only airportCode is required, every other field
 * may be null, and equality compares all nine fields.
 */
package com.ralriren.android.data.local.model.origindestination

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Destination(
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
