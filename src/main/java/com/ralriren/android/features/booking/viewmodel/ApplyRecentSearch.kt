/*
 * Copies a recent search into the finder's view model: airports, dates, passenger counts, promo
 * code and fare type. The current mode decides whether the flight-plus-hotel fields or the plain
 * fields are filled. Origin and destination come from the passed references, which
 * LoadOriginDestinationAirports is the code that sets. They need filling before this runs, or
 * whatever the references hold at that moment is written.
 */
package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.RecentSearch
import formatting.AirportDateFormatter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class ApplyRecentSearch(
    private val model: FlightFinderFragmentViewModel,
    private val origin: AtomicReference<Airport?>,
    private val destination: AtomicReference<Airport?>,
    private val search: RecentSearch
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null mode value counts as off, so the plain search fields are used.
        val flightsHotelModeOn = model.getFlightsHotelMode().value == true
        if (flightsHotelModeOn) {
            model.getSavedSearchFieldsTravelerPlusHotel().getOrigin().value = origin.get()
            model.getSavedSearchFieldsTravelerPlusHotel().getDestination().value = destination.get()
            // A missing depart date is checked as time 0. If that time isn't blocked, the field is
            // set to null. The return date is only considered once the depart date passes, so a
            // blocked depart date leaves both dates unchanged.
            val departTime = search.getDepartDate()?.getTime() ?: 0L
            if (!model.getRouteValidator().isDateBlocked(departTime)) {
                model.getSavedSearchFieldsTravelerPlusHotel().getDepartDate().value = search.getDepartDate()
                val returnTime = search.getReturnDate()?.getTime() ?: 0L
                if (!model.getRouteValidator().isDateBlocked(returnTime)) {
                    model.getSavedSearchFieldsTravelerPlusHotel().getReturnDate().value = search.getReturnDate()
                }
            }
        } else {
            model.getSavedSearchFields().getOrigin().value = origin.get()
            model.getSavedSearchFields().getDestination().value = destination.get()
            val departTime = search.getDepartDate()?.getTime() ?: 0L
            if (!model.getRouteValidator().isDateBlocked(departTime)) {
                model.getSavedSearchFields().getDepartDate().value = search.getDepartDate()
                val returnTime = search.getReturnDate()?.getTime() ?: 0L
                if (!model.getRouteValidator().isDateBlocked(returnTime)) {
                    model.getSavedSearchFields().getReturnDate().value = search.getReturnDate()
                }
            }
        }

        model.getAdultCountData().value = search.getNumAdults()
        model.getChildCountData().value = search.getNumChildren()
        model.getInfantCountData().value = search.getNumInfants()

        // 172800000 ms is 48 hours. The promo code is restored only if its date falls between that
        // point and now, as judged by AirportDateFormatter.isDateInRange.
        val last48Hours = System.currentTimeMillis() - 172800000
        if (AirportDateFormatter.isDateInRange(search.getPromoCodeDate(), last48Hours, System.currentTimeMillis())) {
            model.getSearchTextData().value = search.getPromoCode()
        }

        model.handleFareType(search.getFareType())
    }
}
