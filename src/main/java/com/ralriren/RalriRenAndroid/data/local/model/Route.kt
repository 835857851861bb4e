/*
 * Plain value describing a route between two airport codes, with flags for its kind; origin and
 * destination simply return the code fields.
 */
package com.ralriren.RalriRenAndroid.data.local.model

data class Route(
    val id: Int?,
    val originAirportCodeFk: String,
    val destinationAirportCodeFk: String,
    val isInterline: Boolean,
    val isCodeShare: Boolean,
    val isMint: Boolean,
    val isSeasonal: Boolean,
    val isRalriRen: Boolean
) {

    val origin: String
        get() = originAirportCodeFk

    val destination: String
        get() = destinationAirportCodeFk
}
