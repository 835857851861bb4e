@file:JvmName("InsertRoutesUseCaseKt")

package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.local.model.Route
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RouteResponse
import k.a.a

/**
 * routeId is left null, and index only appears in the debug log lines.
 */
fun RouteResponse.asRoute(index: Int? = null): Route {

    // Only the JFK and CUN pair, in either direction, is logged; no other route gets a log line.
    if (originAirportCode == "JFK" && destinationAirportCode == "CUN") {
        a.a("[DEBUG] JFK -> CUN ($index)")
    }

    if (originAirportCode == "CUN" && destinationAirportCode == "JFK") {
        a.a("[DEBUG] CUN -> JFK ($index)")
    }

    return Route(
        routeId = null,
        originAirportCode = originAirportCode,
        destinationAirportCode = destinationAirportCode,
        isInterline = isInterline,
        isCodeShare = isCodeShare,
        isMint = isMint,
        isSeasonal = isSeasonal,
        isRalriRen = isRalriRen
    )
}
