/*
 * Restores a flight-plus-hotel recent search into the finder's view model. It always writes the
 * flight-plus-hotel field set, whatever the current mode. Airports come from the passed
 * references, which LoadTravelerPlusAirports sets. Dates, counts, promo code and fare type follow
 * the same rules as ApplyRecentSearch, and the stored room data is then mapped into a traveler
 * form.
 */
package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotel
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelWithRooms
import com.ralriren.android.data.local.usecase.recentsearch.travelerplushotel.mapper.TravelerPlusRecentSearchMapper
import formatting.AirportDateFormatter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class ApplyTravelerPlusRecentSearch(
    private val model: FlightFinderFragmentViewModel,
    private val origin: AtomicReference<Airport?>,
    private val destination: AtomicReference<Airport?>,
    private val search: RecentSearchTravelerPlusHotel,
    private val rooms: RecentSearchTravelerPlusHotelWithRooms
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getSavedSearchFieldsTravelerPlusHotel().getOrigin().value = origin.get()
        model.getSavedSearchFieldsTravelerPlusHotel().getDestination().value = destination.get()

        // The return date is applied only when the depart date isn't blocked. A null date is
        // checked as time 0.
        val departTime = search.getDepartDate()?.getTime() ?: 0L
        if (!model.getRouteValidator().isDateBlocked(departTime)) {
            model.getSavedSearchFieldsTravelerPlusHotel().getDepartDate().value = search.getDepartDate()
            val returnTime = search.getReturnDate()?.getTime() ?: 0L
            if (!model.getRouteValidator().isDateBlocked(returnTime)) {
                model.getSavedSearchFieldsTravelerPlusHotel().getReturnDate().value = search.getReturnDate()
            }
        }

        model.getAdultCountData().value = search.getNumAdults()
        model.getChildCountData().value = search.getNumChildren()
        model.getInfantCountData().value = search.getNumInfants()

        // The promo code is restored only if its date lies within the last 48 hours (172800000
        // ms).
        val last48Hours = System.currentTimeMillis() - 172800000
        if (AirportDateFormatter.isDateInRange(search.getPromoCodeDate(), last48Hours, System.currentTimeMillis())) {
            model.getSearchTextData().value = search.getPromoCode()
        }

        model.handleFareType(search.getFareType())

        // One mapped form goes to this model and, when a booking search view model exists, to its
        // travelerForm as well, so both hold the same traveler data.
        val travelerForm = TravelerPlusRecentSearchMapper.fromTravelerPlusSearchWithRoomInfo(rooms)
        model.getTravelerForm().value = travelerForm
        model.getBookSearchViewModel()?.travelerForm?.value = travelerForm
    }
}
