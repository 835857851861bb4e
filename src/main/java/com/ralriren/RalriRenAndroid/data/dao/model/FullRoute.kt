/*
 * Pairs a route with its origin and destination airports, either of which may be null.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.Route

data class FullRoute(
    val route: Route,

    val originAirport: Airport?,

    val destinationAirport: Airport?
)
