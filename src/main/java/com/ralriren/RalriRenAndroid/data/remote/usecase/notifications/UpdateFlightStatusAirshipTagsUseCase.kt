/*
 * Adds a flight_status Airship tag-group entry for each flight leg that yields a complete tag,
 * collecting all additions in one editor and applying them once. Legs missing any field are
 * skipped, and nothing happens until analytics is initialized.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import com.ralriren.RalriRenAndroid.features.flighttracker.NotifiableFlightLeg
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.urbanairship.UAirship

class UpdateFlightStatusAirshipTagsUseCase(
    private val analyticsManager: AnalyticsManager
) {

    operator fun invoke(flightLegList: List<NotifiableFlightLeg>) {
        if (analyticsManager.state == AnalyticsManager.State.INITIALIZED) {
            val uftList = flightLegList.mapNotNull { it.createUFT() }

            val tagsEditor = UAirship.shared().channel.editTagGroups()
            uftList.forEach {
                tagsEditor.addTag("flight_status", it.format)
            }
            tagsEditor.apply()
        }
    }
}
