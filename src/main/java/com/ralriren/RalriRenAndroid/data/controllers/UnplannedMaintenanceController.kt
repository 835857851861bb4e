package com.ralriren.RalriRenAndroid.data.controllers

import androidx.lifecycle.LiveData
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceEvents

interface UnplannedMaintenanceController {

    /**
     * Posts an event to be consumed via the [events] stream.
     *
     * @param event the maintenance event to post
     */
    fun postEvent(event: UnplannedMaintenanceEvents)

    /**
     * Stream of posted maintenance events; each posted value arrives here.
     */
    val events: LiveData<UnplannedMaintenanceEvents>
}
