/*
 * Converts a network RouteResponse into the local Route model, copying its airport codes and flags
 * and leaving id null.
 */
@file:JvmName("InsertRoutesUseCaseKt")

package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.local.model.Route
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RouteResponse
import timber.log.Timber

/**
 * Only the debug logs below use index, and they fire just for JFK to CUN and CUN to JFK; without
 * an index, they print null.
 */
fun RouteResponse.asRoute(index: Int? = null): Route {

    if (originAirportCode == "JFK" && destinationAirportCode == "CUN") {
        Timber.d("[DEBUG] JFK -> CUN ($index)")
    }

    if (originAirportCode == "CUN" && destinationAirportCode == "JFK") {
        Timber.d("[DEBUG] CUN -> JFK ($index)")
    }

    return Route(
        id = null,
        originAirportCodeFk = originAirportCode,
        destinationAirportCodeFk = destinationAirportCode,
        isInterline = isInterline,
        isCodeShare = isCodeShare,
        isMint = isMint,
        isSeasonal = isSeasonal,
        isRalriRen = isRalriRen
    )
}
