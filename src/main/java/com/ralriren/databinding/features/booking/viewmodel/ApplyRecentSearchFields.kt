package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.utilities.DateHelper
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * Applies the fields of a recent search to the view model: airports, dates, passengers, promo code, and fare type.
 * Dates are applied only when they pass the date check, the promo code only when it was saved within the last two days.
 */
internal class ApplyRecentSearchFields(
    private val model: FlightFinderFragmentViewModel,
    private val originRef: AtomicReference<Airport?>,
    private val destinationRef: AtomicReference<Airport?>,
    private val recentSearch: RecentSearch,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Needs the refs filled by ApplyRecentSearchAirports first; an empty ref clears that
        // airport.
        model.originAirport.value = originRef.get()
        model.destinationAirport.value = destinationRef.get()
        // Dates apply only when isPastDate returns false, and the return date only once the
        // depart date has applied. A missing date is checked as 0L.
        if (!model.routeValidator.isPastDate(recentSearch.departDate?.time ?: 0L)) {
            model.departDate.value = recentSearch.departDate
            if (!model.routeValidator.isPastDate(recentSearch.returnDate?.time ?: 0L)) {
                model.returnDate.value = recentSearch.returnDate
            }
        }
        model.adultsCount.value = recentSearch.numAdults
        model.childrenCount.value = recentSearch.numChildren
        model.infantsCount.value = recentSearch.numInfants

        if (DateHelper.isWithinRange(
                recentSearch.promoCodeDate,
                System.currentTimeMillis() - DateUtils.FORTY_EIGHT_HOURS,
                System.currentTimeMillis(),
            )
        ) {
            model.promoCode.value = recentSearch.promoCode
        }
        // The fare type is applied last, after the other fields.
        model.setUsePoints(recentSearch.fareType)
    }
}
