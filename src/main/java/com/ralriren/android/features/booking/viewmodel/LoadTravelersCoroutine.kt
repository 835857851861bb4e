/*
 * Suspend function object that loads travelers through the flights-plus-hotel saved search fields.
 * The scope argument goes unused.
 */
package com.ralriren.android.features.booking.viewmodel

import kotlinx.coroutines.CoroutineScope

class LoadTravelersCoroutine internal constructor(
    private val model: FlightFinderFragmentViewModel
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        model.getSavedSearchFieldsTravelerPlusHotel().loadTravelers()
}
