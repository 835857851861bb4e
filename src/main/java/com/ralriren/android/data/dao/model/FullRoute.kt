/*
 * Pairs a route with its origin and destination airports, each possibly null.
 */
package com.ralriren.android.data.dao.model

import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.Route

data class FullRoute(
    val route: Route,

    val originAirport: Airport?,

    val destinationAirport: Airport?,
)
