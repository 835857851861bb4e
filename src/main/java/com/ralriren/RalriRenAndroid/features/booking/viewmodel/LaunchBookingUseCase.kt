package com.ralriren.RalriRenAndroid.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.dao.model.FullRoute
import timber.log.Timber

/**
 * Decides how a booking launches (written from its caller, [LaunchBookingCoroutine]): on the
 * route found between the two airports, on the search's own airports when no route is known, or
 * not at all when the route lookup fails.
 */
class LaunchBookingUseCase {

    sealed class Response {
        sealed class Result : Response() {
            data class Route(val route: FullRoute) : Result()
            object Info : Result()
            object Empty : Result()
        }
    }

    suspend operator fun invoke(isMilesBooking: Boolean, findRoute: suspend () -> FullRoute?): Response.Result {
        Timber.d("Launching a booking in %s", if (isMilesBooking) "points" else "dollars")
        val route = try {
            findRoute()
        } catch (e: Exception) {
            Timber.e(e, "Route lookup failed")
            return Response.Result.Empty
        }
        return route?.let { Response.Result.Route(it) } ?: Response.Result.Info
    }
}
