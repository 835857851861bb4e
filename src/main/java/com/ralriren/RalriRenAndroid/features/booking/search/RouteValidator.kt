package com.ralriren.RalriRenAndroid.features.booking.search

import com.ralriren.RalriRenAndroid.core.utils.common.DateArithmetic
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteUseCase
import kotlinx.coroutines.runBlocking
import java.util.Date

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
    fun isPastDate(dateMillis: Long): Boolean = dateMillis < DateArithmetic.startOfDay(Date()).time
}
