package com.ralriren.RalriRenAndroid.features.booking.search

import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteUseCase
import kotlinx.coroutines.runBlocking
import java.util.Calendar

/**
 * Checks a search handed in from outside (a link, a recent search) before it is applied (written
 * from its callers): whether its route is one the airline flies, and whether its date has passed.
 */
class RouteValidator(private val getRouteUseCase: GetRouteUseCase) {

    /** True when both codes are given and no route joins them (the lookup blocks the caller). */
    fun isInvalidRoute(originCode: String?, destinationCode: String?): Boolean =
        !originCode.isNullOrEmpty() && !destinationCode.isNullOrEmpty() &&
            runBlocking { getRouteUseCase(originCode, destinationCode) } == null

    /** True for a day before today; 0 (no date) counts as past. */
    fun isPastDate(dateMillis: Long): Boolean {
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return dateMillis < today.timeInMillis
    }
}
