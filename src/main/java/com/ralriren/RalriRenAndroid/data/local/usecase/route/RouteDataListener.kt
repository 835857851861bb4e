/*
 * Callback for route loading: success delivers the Route list, and failure carries no details.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.route

import com.ralriren.RalriRenAndroid.data.local.model.Route

interface RouteDataListener {
    fun onGetRouteDataSuccess(routes: List<Route>)
    fun onGetRouteDataFailure()
}
