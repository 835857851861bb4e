/*
 * Checks whether any flight tracker leg is set to receive notifications.
 */
package com.ralriren.android.features.settings

suspend fun SettingsViewModel.hasFlightTrackerLegs(): Boolean = flightTrackerLegDao
    .flightTrackerLegsByReceivingNotifications()
    .isNotEmpty()
