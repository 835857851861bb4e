package com.ralriren.RalriRenAndroid.features.mytrips

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that hands incoming answers to the main dispatcher to then pass them to the view model.
 */
class UpdateCollector(private val model: MyTripsViewModel) : FlowCollector<MyTripsController.Answer?> {

    /**
     * A null answer (the update ended without one) is not handed on.
     */
    override suspend fun emit(value: MyTripsController.Answer?) {
        // Switches to the main dispatcher so the view model is updated on the UI thread.
        withContext(Dispatchers.Main) {
            value?.let { model.handleControllerAnswer(it) }
        }
    }
}
