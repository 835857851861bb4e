/*
 * Holds a passenger leg info record with its passenger and leg, both nullable, so callers must
 * handle either being absent.
 */
package com.ralriren.android.data.dao.model

import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo

data class PassengerLeg(
    val legInfo: ItineraryPassengerLegInfo,
    val passenger: ItineraryPassenger?,
    val leg: ItineraryLeg?
)
