/*
 * Groups one itinerary passenger with that passenger's per-leg info records as a plain data
 * holder.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo

data class PassengerInfo(
        val passenger: ItineraryPassenger,
        val infos: List<ItineraryPassengerLegInfo>)
