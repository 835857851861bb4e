/*
 * Answers indoor direction requests and caches, per venue, the venue, its POIs, its navigation
 * graph and its filtered navigation edges. getDirections blocks on a coroutine, loads the venue
 * and POIs lazily, refreshes dynamic POIs and builds or reuses the graph with the refreshed list.
 * It then hands everything to getDirectionsForAssets, which resolves origin and destination, runs
 * the shortest-path search and reports through the callback. currentLocation is shared state that
 * setCurrentLocation feeds and that point resolution reads.
 */
package com.dorvomex.sdk.llpublic

import kotlinx.coroutines.runBlocking

/**
 * This is used to capture the information for each venueID.
 * This includes:
 * - current location
 * - venues, POIs and navigation graphs loaded from the latest assets
 * - filtered navigation edges
 */
class LLNavigationDatabase {
    /**
     * Filled on the first request for a lowercase venue ID; the shown code only adds entries here,
     * never replaces them.
     */
    private val venuesByVenueID = mutableMapOf<String, com.dorvomex.sdk.llprivate.Venue>()
    /**
     * Holds POIs as loaded from assets, before updateDynamicPOIs is applied, so each request
     * starts from this list.
     */
    private val poisByVenueID = mutableMapOf<String, List<com.dorvomex.sdk.llprivate.POI>>()
    /**
     * Nodes and edges of a venue's graph, built from the POI list passed on its first request;
     * later requests reuse that graph even if their POI list differs.
     */
    private val navGraphByVenueID = mutableMapOf<
        String,
        Pair<
            List<com.dorvomex.sdk.llprivate.NavNode>,
            List<com.dorvomex.sdk.llprivate.NavEdge>>>()

    /**
     * Per venue ID, the edge map last handed back by the path finder through
     * cacheNavEdgesFilteredFunction; it starts empty and is replaced whole on each callback.
     */
    private var navEdgesFilteredByVenueID : MutableMap<
        String,
        Map<
            String,
            List<com.dorvomex.sdk.llprivate.NavEdge>>> =
        mutableMapOf()

    /**
     * Read when origin or destination points are turned into locations, so it should be set before
     * requesting directions from the current position.
     */
    var currentLocation : com.dorvomex.sdk.llprivate.CurrentLocation? = null

    @Deprecated("Use getDirections with LLNavigationPoint origin and destination")
    fun getDirections(
        venueID: String,
        originPOIID : String,
        destinationPOIID : String,
        accessibilityType : LLNavAccessibilityType,
        selectedQueueSubtypes: Map<String,List<String>>,
        callback: LLOnGetDirectionsCallback
    ) {
        // Wraps both POI IDs as navigation points so the call runs through the same path as the
        // non-deprecated overload.
        val originNavigationPointForPOI =
            LLNavigationPointForPOI(originPOIID)
        val destinationNavigationPointForPOI =
            LLNavigationPointForPOI(destinationPOIID)

        getDirections(
            venueID,
            originNavigationPointForPOI,
            destinationNavigationPointForPOI,
            accessibilityType,
            selectedQueueSubtypes,
            callback
        )
    }

    fun getDirections(
        venueID: String,
        originNavigationPoint: LLNavigationPoint,
        destinationNavigationPoint: LLNavigationPoint,
        accessibilityType: LLNavAccessibilityType,
        selectedQueueSubtypes: Map<String,List<String>>,
        callback: LLOnGetDirectionsCallback
    ) {
        // Any Throwable from lowercasing, asset loading, the account lookup or work done
        // synchronously inside runBlocking is routed to failureCallback instead of propagating.
        try {
            // Lowercased here so all three caches share one key per venue regardless of the
            // caller's casing.
            val venueIDLowercase = com.dorvomex.sdk.llprivate.venueIDToLowerCase(venueID)

            // Blocks the calling thread until loading and path finding inside this scope finish.
            runBlocking {
                val venue = getVenueForLatestAssetsLazily(venueIDLowercase)
                val poisWithoutUpdatedDynamicPOIs = getPOIsForLatestAssetsLazily(venueIDLowercase)
                // updateDynamicPOIs needs the configured account ID.
                val accountID = com.dorvomex.sdk.llprivate.llConfig().requireAccountID()
                val poiIDsToPOIs =
                    com.dorvomex.sdk.llprivate.indexPOIsByID(
                        poisWithoutUpdatedDynamicPOIs
                    )
                // The graph is built inside this lambda so a first build uses the POI list after
                // dynamic updates.
                com.dorvomex.sdk.llprivate.updateDynamicPOIs(
                    accountID,
                    venueIDLowercase,
                    poiIDsToPOIs,
                    poisWithoutUpdatedDynamicPOIs
                ) { pois ->

                    val navGraph = getNavGraphForLatestAssetsLazily(venueIDLowercase, pois)

                    getDirectionsForAssets(
                        venue,
                        pois,
                        navGraph,
                        originNavigationPoint,
                        destinationNavigationPoint,
                        selectedQueueSubtypes,
                        accessibilityType,
                        callback
                    )
                }
            }
        } catch (e: Throwable) {
            callback.failureCallback(e)
        }
    }

    internal suspend fun getDirectionsForAssets(
        venue: com.dorvomex.sdk.llprivate.Venue,
        pois: List<com.dorvomex.sdk.llprivate.POI>,
        navGraph: Pair<
            List<com.dorvomex.sdk.llprivate.NavNode>,
            List<com.dorvomex.sdk.llprivate.NavEdge>>,
        originNavigationPoint: LLNavigationPoint,
        destinationNavigationPoint: LLNavigationPoint,
        selectedQueueSubtypes: Map<String,List<String>>,
        accessibilityType: LLNavAccessibilityType,
        callback: LLOnGetDirectionsCallback
    ) {
        // Returns null when the point cannot be resolved against the POIs, buildings and current
        // location, which leads to an empty path below.
        val originLLLocation = com.dorvomex.sdk.llprivate.makeLLLocationForLLNavigationPoint(
            originNavigationPoint,
            pois,
            venue.buildings,
            this.currentLocation
        )

        val destinationLLLocation = com.dorvomex.sdk.llprivate.makeLLLocationForLLNavigationPoint(
            destinationNavigationPoint,
            pois,
            venue.buildings,
            this.currentLocation
        )

        val selectedQueueSubtypeIDsToSelectedQueueSubtypes =
            com.dorvomex.sdk.llprivate.convertExternalSelectedQueueSubtypesToInternal(
                selectedQueueSubtypes,
                venue.queueTypes
            )
        val internalAccessibilityType =
            com.dorvomex.sdk.llprivate.convertExternalAccessibilityTypeToInternal(accessibilityType)

        val venueID = venue.id
        // Seeds an empty map on first use so getValue below does not throw for a new venue.
        if (!navEdgesFilteredByVenueID.containsKey(venueID)) {
            navEdgesFilteredByVenueID.put(
                venueID,
                emptyMap()
            )
        }
        val currentNavEdgesFiltered = navEdgesFilteredByVenueID.getValue(venueID)

        // Lets the path finder store the edges it filters, so the next request for this venue
        // passes them in as currentNavEdgesFiltered.
        val cacheNavEdgesFilteredFunction: (
            newNavEdgesFiltered:
                Map<
                    String,
                    List<com.dorvomex.sdk.llprivate.NavEdge>
                >
        ) -> Unit = { newNavEdgesFiltered ->
            navEdgesFilteredByVenueID.put(
                venueID,
                newNavEdgesFiltered
            )
        }

        // If either end is unresolved, no search runs and success is still reported with
        // EMPTY_NAV_PATH and the null location.
        val navPath = if (originLLLocation == null ||
            destinationLLLocation == null) {
            com.dorvomex.sdk.llprivate.EMPTY_NAV_PATH
        } else {
            val navPathsToDestination =
                com.dorvomex.sdk.llprivate.findShortestPathsForQueueSubtypesAndAccessibilityType(
                    navGraph.first,
                    navGraph.second,
                    currentNavEdgesFiltered,
                    originLLLocation,
                    listOf(destinationLLLocation),
                    selectedQueueSubtypeIDsToSelectedQueueSubtypes,
                    internalAccessibilityType,
                    cacheNavEdgesFilteredFunction
                )
            // The search receives a single destination, and !! requires its result map to contain
            // that destination as a key.
            navPathsToDestination[destinationLLLocation]!!
        }

        callback.successCallback(
            LLNavPath(
                originLLLocation,
                destinationLLLocation,
                navPath
            )
        )
    }

    /**
     * Lowercases its own argument, unlike the POI and venue getters, which use the ID exactly as
     * given.
     */
    internal suspend fun getNavGraphForLatestAssetsLazily(
        venueID: String,
        pois: List<com.dorvomex.sdk.llprivate.POI>
    ): Pair<
        List<com.dorvomex.sdk.llprivate.NavNode>,
        List<com.dorvomex.sdk.llprivate.NavEdge>> {
        val venueIDLowercase = com.dorvomex.sdk.llprivate.venueIDToLowerCase(venueID)

        if (!this.navGraphByVenueID.containsKey(venueIDLowercase)) {
            this.navGraphByVenueID.put(
                venueIDLowercase,
                com.dorvomex.sdk.llprivate.getNavGraphForLatestAssets(
                    venueIDLowercase,
                    pois
                )
            )
        }
        return this.navGraphByVenueID.getValue(venueIDLowercase)
    }

    /**
     * Expects an already lowercased ID; a differently cased ID would create a separate cache
     * entry.
     */
    private suspend fun getPOIsForLatestAssetsLazily(venueID: String):
        List<com.dorvomex.sdk.llprivate.POI> {
        if (!this.poisByVenueID.containsKey(venueID)) {
            this.poisByVenueID.put(
                venueID,
                com.dorvomex.sdk.llprivate.getPOIsForLatestAssets(venueID)
            )
        }
        return this.poisByVenueID.getValue(venueID)
    }

    /**
     * Loads once per ID; later calls return the cached venue.
     */
    internal suspend fun getVenueForLatestAssetsLazily(venueID: String):
        com.dorvomex.sdk.llprivate.Venue {
        if (!this.venuesByVenueID.containsKey(venueID)) {
            this.venuesByVenueID.put(
                venueID,
                com.dorvomex.sdk.llprivate.getVenueForLatestAssets(venueID)
            )
        }
        return this.venuesByVenueID.getValue(venueID)
    }

    /**
     * Blocks the caller until the suspending update returns; all three arguments may be null.
     */
    fun setCurrentLocation(
        latLng: LLLatLng?, // location from Locus Maps
        venueID: String?, // ex.: "hawaii-lihue"
        levelID: String? // ex.: "85908"
    ) = runBlocking {
        // Passes this database along with the location, venue and level.
        com.dorvomex.sdk.llprivate.setCurrentLocationSuspending(
            latLng,
            this@LLNavigationDatabase,
            venueID,
            levelID
        )
    }

}
