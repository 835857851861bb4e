/*
 * Keeps an in-memory cache of watched flight tracker legs, loaded from local storage through use
 * cases. Each add or remove sets the leg's flag, saves the leg on the IO dispatcher and then
 * reloads the cache, and each reload first deletes old legs. Coroutines run in MainScope, so the
 * cache is assigned and listeners are called on the main thread.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.DeleteOldFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetWatchedFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatchListControllerImpl(
    private val deleteOldFlightTrackerLegUseCase: DeleteOldFlightTrackerLegUseCase,
    private val getWatchedFlightTrackerLegUseCase: GetWatchedFlightTrackerLegUseCase,
    private val updateFlightTrackerLegUseCase: UpdateFlightTrackerLegUseCase
) : WatchListController, CoroutineScope by MainScope() {

    /**
     * Null until a load finishes, and null again while each reload runs.
     */
    private var watchedLegs: List<FlightTrackerLeg>? = null

    init {
        // Starts a load at construction, so the cache fills without any caller asking.
        getWatchedFlights(null)
    }

    private fun updateWatchStatus(flightLeg: FlightTrackerLeg, isWatched: Boolean) {
        // The flag is set on the caller's object at once, before the save runs.
        flightLeg.inWatchList = isWatched

        launch {
            watchedLegs = null

            withContext(Dispatchers.IO) {
                updateFlightTrackerLegUseCase(flightLeg)
            }

            getWatchedFlights(null)
        }
    }

    override fun addFlight(flight: FlightTrackerLeg) {
        updateWatchStatus(flight, true)
    }

    override fun getWatchedFlights(listener: WatchListController.Listener?) {
        launch {
            watchedLegs = null

            // Old legs are purged before the watched ones are loaded
            val watchedLegs = withContext(Dispatchers.IO) {
                deleteOldFlightTrackerLegUseCase()
                getWatchedFlightTrackerLegUseCase()
            }

            this@WatchListControllerImpl.watchedLegs = watchedLegs

            if (listener != null) {
                listener.onWatchListDataReady(watchedLegs)
            }
        }
    }

    override fun hasWatchedFlights(): Boolean {
        // Returns false both while the cache is null (loading) and when it is empty.
        return watchedLegs.isNullOrEmpty().not()
    }

    override fun removeFlight(flight: FlightTrackerLeg) {
        updateWatchStatus(flight, false)
    }
}
