package com.ralriren.RalriRenAndroid.features.booking

import com.ralriren.RalriRenAndroid.data.local.model.Airport

/** What the booking screens tell from an airport (written from its callers). */
object AirportFlags {
    private const val USA = "US"

    /** An airport whose country is known and is not the USA. */
    fun isOutsideUsa(airport: Airport): Boolean = airport.country != null && airport.country != USA
}

/** How the booker names an airport: its city or name, then its code. */
val Airport.bookerTitle: String
    get() = "$infoDisplayName ($code)"
