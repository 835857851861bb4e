package com.ralriren.RalriRenAndroid.features.home.travelcard.info

import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg

/**
 * What the travel card's flight info, status and time views read of a card (written from their
 * callers; [com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData] is one): its leg
 * and the cities at either end.
 */
interface TravelCardAirportInfo {
    val leg: FullLeg?
    val departureCityName: String?
    val arrivalCityName: String?
}
