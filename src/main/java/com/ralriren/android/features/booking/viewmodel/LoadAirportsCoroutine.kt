/*
 * Suspend function object that loads airports through the plain saved search fields. The scope
 * argument goes unused.
 */
package com.ralriren.android.features.booking.viewmodel

import kotlinx.coroutines.CoroutineScope

class LoadAirportsCoroutine internal constructor(
    private val model: FlightFinderFragmentViewModel
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        model.getSavedSearchFields().loadAirports()
}
