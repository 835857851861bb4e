/*
 * Pairs a per-leg passenger info record with its passenger and leg, either of which may be absent,
 * as a plain data holder.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo

data class PassengerLeg(
        val legInfo: ItineraryPassengerLegInfo,
        val passenger: ItineraryPassenger?,
        val leg: ItineraryLeg?)
