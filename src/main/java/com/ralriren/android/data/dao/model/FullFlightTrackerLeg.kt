package com.ralriren.android.data.dao.model

import androidx.room.Embedded
import androidx.room.Relation
import com.ralriren.android.data.local.model.FlightTrackerLeg

/**
 * A unified object for the [com.ralriren.android.data.local.model.FlightTrackerLeg] object.
 */
class FullFlightTrackerLeg(
    @Embedded val flightTrackerLeg: FlightTrackerLeg,
    @Relation(
        parentColumn = "origin",
        entityColumn = "code"
    )
    val originFullAirport: FullAirport? = null,
    @Relation(
        parentColumn = "destination",
        entityColumn = "code"
    )
    val destinationFullAirport: FullAirport? = null
)
