/*
 * Relays unplanned-maintenance events to observers: postEvent writes into a private mutable event
 * holder, and events exposes that same object as read-only LiveData.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import androidx.lifecycle.LiveData
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceEvents
import com.ralriren.RalriRenAndroid.core.livedata.events.MutableLiveEvent

class UnplannedMaintenanceControllerImpl : UnplannedMaintenanceController {

    private val _events = MutableLiveEvent<UnplannedMaintenanceEvents>()
    override val events: LiveData<UnplannedMaintenanceEvents> = _events

    override fun postEvent(event: UnplannedMaintenanceEvents) {
        _events.postValue(event)
    }
}
