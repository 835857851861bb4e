/*
 * Two singleton events for unplanned maintenance: a trigger and a suppressor.
 */
package com.ralriren.RalriRenAndroid.data.events

sealed class UnplannedMaintenanceEvents {

    object TriggerHasOccurred : UnplannedMaintenanceEvents()

    object SuppressorHasOccurred : UnplannedMaintenanceEvents()
}
