/*
 * Resolves a flight-plus-hotel recent search's origin and destination ids into airports and stores
 * them in the passed references, which ApplyTravelerPlusRecentSearch reads.
 */
package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class LoadTravelerPlusAirports(
    private val origin: AtomicReference<Airport?>,
    private val model: FlightFinderFragmentViewModel,
    private val hotel: RecentSearchTravelerPlusHotel,
    private val destination: AtomicReference<Airport?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        origin.set(model.getAirportUseCase().invoke(hotel.getOriginId()))
        // When the origin-to-destination route is blocked, the destination becomes null. The
        // origin has already been looked up and stored regardless.
        destination.set(
            if (model.getRouteValidator().isRouteBlocked(hotel.getOriginId(), hotel.getDestinationId())) {
                null
            } else {
                model.getAirportUseCase().invoke(hotel.getDestinationId())
            }
        )
    }
}
