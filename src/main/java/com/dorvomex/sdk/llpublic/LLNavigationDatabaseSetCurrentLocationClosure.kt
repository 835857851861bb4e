package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.CurrentLocation
import com.dorvomex.sdk.llprivate.findLevelById
import com.dorvomex.sdk.llprivate.llLatLngToMapboxLatLng
import com.dorvomex.sdk.llprivate.venueIDToLowerCase
import kotlinx.coroutines.CoroutineScope

// Resolves the level within the latest venue assets and stores the result as the database's current location;
// clears it when the position, venue or level is missing.
internal class LLNavigationDatabaseSetCurrentLocationClosure(
    private val latLng: LLLatLng?,
    private val database: LLNavigationDatabase,
    private val venueID: String?,
    private val levelID: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Converting first means a null or unconvertible position clears the location before the
        // venue and level are checked.
        val mapboxLatLng = llLatLngToMapboxLatLng(latLng)
        if (mapboxLatLng == null) {
            database.currentLocation = null
            return
        }
        // Without both IDs the level cannot be resolved, so any earlier location is cleared rather
        // than left stale.
        if (venueID == null || levelID == null) {
            database.currentLocation = null
            return
        }
        val venue =
            database.getVenueForLatestAssetsLazily(venueIDToLowerCase(venueID))
        val level = findLevelById(
            venue.buildings, levelID
        )
        // The level found in the venue's buildings is stored together with the position and the
        // fixed value 5.
        database.currentLocation =
            CurrentLocation(mapboxLatLng, level, 5)
    }
}
