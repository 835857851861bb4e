package com.dorvomex.sdk.llprivate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.ViewModel
import android.util.Log
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueFiles
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import android.graphics.Bitmap
import com.dorvomex.sdk.llprivate.LLAction.InitSearchViewStart
import com.dorvomex.sdk.llprivate.LLAction.LevelsSelectorInitializeStart
import com.dorvomex.sdk.llprivate.LLAction.RenderBaseMapStart
import com.dorvomex.sdk.llprivate.LLAction.SetCategoryToBitmap
import com.dorvomex.sdk.llprivate.LLAction.SetMapboxFeatureCollectionForLevel
import com.dorvomex.sdk.llprivate.LLAction.SetQueryStart
import com.dorvomex.sdk.llprivate.LLAction.SetSelectedQueueSubtypes
import com.dorvomex.sdk.llprivate.LLAction.UpdateInitializationProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext
import com.google.gson.JsonParser
import com.dorvomex.sdk.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng



/**
 * Extends AndroidViewModel so loadPOIsIntoLLState can read the Application's locale. Every side
 * effect, the pan and zoom wait loops and the dynamic POI polling loop run in viewModelScope, so
 * they are all cancelled together when the view model is cleared.
 */
class LLViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One preferences helper serves the reads and writes of recent searches and selected queue
     * subtypes, and the check for a saved wheelchair preference.
     * saveNavAccessibilityTypeSideEffect builds its own instance instead.
     */
    private val llSharedPreferences = LLSharedPreferences()
    /**
     * Assigned by initLLViewModelState. The reducer mutates fields of the held LLState in place
     * instead of setting a new value, so observers of llState itself hear nothing from most
     * actions. The in-progress flags inside the state are MutableLiveData of their own, and
     * setting them is what notifies their observers.
     */
    lateinit var llState: MutableLiveData<LLState>
    public lateinit var mapboxMap: MapboxMap
    /**
     * Where the map's camera is, as the map screen last moved it (the native renderer is not part
     * of this build, so mapboxMap stays unset).
     */
    var cameraPosition: CameraPosition = CameraPosition.Builder().target(LatLng(0.0, 0.0)).zoom(0.0).bearing(0.0).build()
    /**
     * Written by setActivityIsVisible. While it is false, the dynamic POI polling loop skips its
     * update and only waits.
     */
    private var activityIsVisible = false
    /**
     * Built with this view model. proximitySearchSideEffect hands it the query that the
     * ProximitySearchStart branch stored in state just before.
     */
    internal val searchController = SearchController(this)
    /**
     * Set by the first call to maybeBeginPollingForDynamicPOIs and never cleared, so at most one
     * polling loop runs per view model.
     */
    private var isPollingForDynamicPOIsInProgress: Boolean = false

    /**
     * Builds the keyword, programmatic-search keyword and POI-ID indices for the given POIs.
     * SetSearchIndices then replaces all three indices in state; nothing is merged with the
     * indices held before.
     */
    internal fun buildIndicesAndSaveIntoLLState(pois: List<POI>) {
        val newSearchIndices = buildIndices(pois)
        val searchIndicesAction = LLAction.SetSearchIndices(newSearchIndices)
        dispatchAction(searchIndicesAction)
    }

    /**
     * Returns each destination's transit time from the origin, using the state's current
     * accessibility type, selected queue subtypes and cached filtered edges. The graph is loaded
     * on first use, and one shortest-path search covers all destinations. Each destination is then
     * mapped to its path's transitTime. A destination missing from the search result makes the !!
     * throw, so every destination passed in must come back from the search.
     */
    private suspend fun addTransitTimeToLLLocations(llLocationOrigin: LLLocation, llLocationDestinations: List<LLLocation>): Map<LLLocation, Double> {
        val (dijkstraEdges, dijkstraNodeIdsToEdges) = lazyLoadNavGraphIntoLLState(llState.value!!.pois!!)
        val navEdgesFiltered = llState.value!!.navEdgesFiltered
        val queueSubtypesNavOriginDestination = llState.value!!.selectedQueueSubtypes
        // The search may build a filtered edge map. cacheNavEdgesFilteredFunction writes it back
        // into state, so the next search receives it through navEdgesFiltered.
        val destinationToNavGraphPathsMap = findShortestPathsForQueueSubtypesAndAccessibilityType(dijkstraEdges, dijkstraNodeIdsToEdges, navEdgesFiltered, llLocationOrigin, llLocationDestinations, queueSubtypesNavOriginDestination, llState.value!!.navAccessibilityType, cacheNavEdgesFilteredFunction)
        // associateWith keeps the input order, and duplicate destinations collapse into one key.
        return llLocationDestinations.associateWith { destinationToNavGraphPathsMap[it]!!.transitTime() }
    }

    /**
     * Handed to every shortest-path call as the cache writer. It dispatches SetNavEdgesFiltered,
     * which replaces the stored map whole rather than merging into it.
     */
    private val cacheNavEdgesFilteredFunction: (Map<String, List<NavEdge>>) -> Unit = {
            newValue -> run {
        dispatchAction(LLAction.SetNavEdgesFiltered(newValue))
    }
    }

    // Search analytics events are debounced by 1000 ms
    private val debounceLogSearchAnalyticsEventFunction: (LLAction.LogSearchAnalyticsEvent, CoroutineScope) -> Unit =
        debounceFunctionFactory(DEBOUNCE_SEARCH_ANALYTICS_EVENT_TIME_MILLIS, LLViewModelDebounceLogSearchAnalyticsEventFunctionClosure(this))

    /**
     * Reduces the actions in list order, each one completely before the next, so a later action
     * sees the state written by earlier ones. An empty list dispatches nothing, and an action that
     * throws stops the rest of the list.
     */
    internal val dispatchMultipleActions: (List<LLAction>) -> Unit = { actions ->
        for (action in actions) {
            dispatchAction(action)
        }
    }

    /**
     * Handles both halves of a first route calculation. For a Start, it computes paths and
     * segments from origin to destination for each accessibility type and dispatches the matching
     * Finish. The reducer stores those results through
     * setNavPathAndMaybeToggleNavAccessibilityType and calls back here with the Finish, which
     * chooses the next screen from the stored segments. Any other action throws
     * IllegalArgumentException.
     */
    private suspend fun calculateNavPathAndNavSegmentsSideEffect(llAction: LLAction) {

        if (llAction == LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart ||
            llAction == LLAction.CalculateNavPathForDirectionsSummaryStart ||
            llAction == LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIStart ||
            llAction == LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart) {
            val accessibilityTypesToCalculate = if (LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIStart == llAction &&
                LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart == llAction) arrayOf(
                llState.value!!.navAccessibilityType
            ) else NavAccessibilityType.values()
            val accessibilityTypes = accessibilityTypesToCalculate.asList()
            // Origin and destination are read once here for the null check. The search below reads
            // them again from state through !!.
            val origin = llState.value!!.origin
            val destination = llState.value!!.destination
            var navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>
            var navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
            // Without both ends there is no route. Every accessibility type gets EMPTY_NAV_PATH
            // and the segment map stays empty, so the Finish step finds no segments.
            if (origin == null || destination == null) {
                navPathsByNavAccessibilityType =
                    accessibilityTypes.associateWith { EMPTY_NAV_PATH }
                navSegmentsByNavAccessibilityType = mapOf()
            } else {
                // The graph is loaded and cached only on the first calculation. After that,
                // navNodes and navEdges come straight from state.
                val (dijkstraEdges, dijkstraNodeIdsToEdges) = lazyLoadNavGraphIntoLLState(llState.value!!.pois!!)
                // Security lane selection searches with every queue subtype of each queue type, so
                // a route through any lane can be offered. The other flows search only with the
                // subtypes the user already selected.
                val queueSubtypesNavOriginDestination = if (llAction == LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart) allQueueSubtypesByType(llState.value!!) else llState.value!!.selectedQueueSubtypes
                val navEdgesFiltered = llState.value!!.navEdgesFiltered
                val destinations = listOf(llState.value!!.destination!!)
                // One call covers all requested accessibility types and returns, for each type, a
                // map from destination to path.
                val destinationToNavGraphPathsMapByAccessibilityType =
                        findShortestPathsForQueueSubtypesAndAccessibilityTypes(accessibilityTypes, dijkstraEdges, dijkstraNodeIdsToEdges, navEdgesFiltered, llState.value!!.origin!!, destinations, queueSubtypesNavOriginDestination, cacheNavEdgesFilteredFunction)
                // Only the destination was searched, so each type's map is reduced to that single
                // path. The !! requires the search to return an entry for it.
                navPathsByNavAccessibilityType = destinationToNavGraphPathsMapByAccessibilityType.mapValues { it.value[llState.value!!.destination]!!}
                // Segments are derived for every requested type, so a later accessibility toggle
                // finds its segments ready without another search.
                navSegmentsByNavAccessibilityType =
                    deriveNavSegmentsFromNavPaths(
                        llState.value!!.origin!!,
                        llState.value!!.destination!!,
                        accessibilityTypes,
                        navPathsByNavAccessibilityType
                    )
            }
            // Pairs each Start with its own Finish, so the reducer clears the right in-progress
            // flag and the matching branch below runs next.
            val calculateNavPathsAndNavSegmentsFinishAction: LLAction = when (llAction) {
                LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart -> LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish(navPathsByNavAccessibilityType, navSegmentsByNavAccessibilityType)
                LLAction.CalculateNavPathForDirectionsSummaryStart -> LLAction.CalculateNavPathForDirectionsSummaryFinish(navPathsByNavAccessibilityType, navSegmentsByNavAccessibilityType)
                LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIStart -> LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIFinish(navPathsByNavAccessibilityType, navSegmentsByNavAccessibilityType)
                LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart -> LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish(navPathsByNavAccessibilityType, navSegmentsByNavAccessibilityType)
                else -> throw IllegalStateException("Wrong action type |$llAction| for calculateNavPathAndNavSegments")
            }
            dispatchAction(calculateNavPathsAndNavSegmentsFinishAction)
        }
        else if (llAction is LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish) {
            // The choices go in this order. No segments for any type shows the no-route dialog. A
            // venue without queue types goes to the directions summary. A Show Directions API call
            // goes to route guidance. A path that crosses a security checkpoint opens lane
            // selection. Anything else goes to the summary. Example: a venue with a security queue
            // type, a user-started request and a path that aNavPathGoesThroughSecurityCheckpoint
            // accepts yields ShowNavigationSecurityLaneSelectionStart.
            val actionsToDispatch = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)) {
                if (llState.value!!.venue!!.queueTypes.isEmpty()) {
                    // Facility has no navigation security lanes therefore go straight to Directions Summary
                    actionsForProceedingToDirectionsSummary(llState.value!!)
                } else {
                    if (llState.value!!.isShowDirectionsAPICall) {
                        actionsForProceedingToRouteGuidance(llState.value!!)
                    }
                    else if (aNavPathGoesThroughSecurityCheckpoint(llState.value!!.navPathsByNavAccessibilityType)) {
                        listOf(LLAction.ShowNavigationSecurityLaneSelectionStart)
                    } else {
                        actionsForProceedingToDirectionsSummary(llState.value!!)
                    }
                }
            } else {
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            }
            dispatchMultipleActions(actionsToDispatch)
        }
        else if (llAction is LLAction.CalculateNavPathForDirectionsSummaryFinish ||
            llAction is LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIFinish) {
            // The summary flows skip lane selection. With segments for some type they go straight
            // to the summary; otherwise they show the no-route dialog.
            val actionsToDispatch = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)) {
                actionsForProceedingToDirectionsSummary(llState.value!!)
            } else {
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            }
            dispatchMultipleActions(actionsToDispatch)
        }
        else if(llAction is LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish) {
            val actionsToDispatch = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)) {
                // HideNavigationInputStart is reduced first, so the input panel is already marked
                // hidden when the route guidance actions run.
                listOf(LLAction.HideNavigationInputStart) + actionsForProceedingToRouteGuidance(llState.value!!)
            } else {
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            }
            dispatchMultipleActions(actionsToDispatch)
        }
        else {
            throw IllegalArgumentException("Unhandled action |$llAction| in calculateNavPathAndNavSegmentsSideEffect")
        }
    }


    /**
     * Handles both halves of a walk-time update. CalculateWalkTimesStart computes walk times to
     * the given locations and dispatches CalculateWalkTimesFinish. The reducer stores that map in
     * currentWalkTimes and calls back here, where the POI view and search results are rebuilt
     * after the times are stored. Any other action throws IllegalArgumentException.
     */
    private suspend fun calculateWalkTimesSideEffect(llAction: LLAction) {
        when (llAction) {

            is LLAction.CalculateWalkTimesStart ->
            {
                // The user's current location is the only origin used; the map center is not used
                // as a fallback.
                val currentLocation = llState.value!!.currentLocation
                if (currentLocation == null)
                {
                    // Without a current location there is nothing to measure walk times from
                    val walkTimesFromCenter = emptyMap<LLLocation, Double>()
                    
                    // An empty map still flows through Finish, so the views are rebuilt and the
                    // in-progress flag is lowered.
                    dispatchAction(LLAction.CalculateWalkTimesFinish(walkTimesFromCenter))
                }
                else {
                    // Add transit time to each LLLocation that can be used to filter LLLocation
                    val walkTimesFromCurrentLocation = addTransitTimeToLLLocations(currentLocation, llAction.llLocations) ?: emptyMap()
                    // The walk times are keyed by the same LLLocation objects that the Start
                    // action carried.
                    dispatchAction(LLAction.CalculateWalkTimesFinish(walkTimesFromCurrentLocation))

                }
            }
            is LLAction.CalculateWalkTimesFinish ->
            {
                val dispatchMultipleActionsForCalculateWalkTimes = mutableListOf<LLAction>()
                // A selected POI is repopulated with referrer null and isUserInitiated false. The
                // PopulatePOIViewStart branch forwards both values to the entity-view analytics
                // side effect.
                val selectedPOI = llState.value!!.selectedPOI
                if (selectedPOI != null)
                {
                    // Populate POIView sheet
                    dispatchMultipleActionsForCalculateWalkTimes.add(
                            LLAction.PopulatePOIViewStart(
                                    selectedPOI,
                                    null,
                                    false
                            )
                    )
                }
                // The flag tells actionsForUpdateSearchViewResults whether the navigation input is
                // on screen, so the results are rebuilt for the right panel.
                dispatchMultipleActionsForCalculateWalkTimes.addAll(actionsForUpdateSearchViewResults(llState.value!!.isNavigationInputDisplayed))
                dispatchMultipleActions(dispatchMultipleActionsForCalculateWalkTimes)
            }
            else ->{
                throw IllegalArgumentException("Unhandled action |$llAction| in handling of calculateWalkTimesSideEffect")
            }
        }

    }

    /**
     * Runs after ChangeLevelStart has set renderedOrdinal and selectedBuilding. It loads and
     * renders the levels for that ordinal, may turn off follow-me mode when the user's location is
     * on another level, then queues the navigation or main level status update. It returns without
     * doing anything when no level is selected; its caller still dispatches ChangeLevelFinish
     * afterwards.
     */
    private suspend fun changeLevelsSideEffect() {
        if (llState.value!!.selectedLevel == null )
        {
            return
        }
        // Rendering is awaited before any status action is queued.
        renderOrdinal( llState.value!!.renderedOrdinal )
        // Now, if the new level doesn't match our current location level, we aren't in location mode
        // Think of it as chaining. Keep adding more real actions. Then, dispatch the group in sequence
        val dispatchMultipleActionsChangeLevels = mutableListOf<LLAction>()
        val currentLocation = llState.value!!.currentLocation
        // Follow-me mode is reconsidered only outside route guidance, and only when the location
        // is known and on a level other than the selected one. Example: the location is on level B
        // while level A is selected.
        if (currentLocation != null && currentLocation.level != llState.value!!.selectedLevel && !llState.value!!.isRouteGuidanceDisplayed) {
            Log.d("dorvomex", "changeLevelsSideEffect, will call actionsForMaybeTurningOffFollowMeMode currentLocation.level=|${currentLocation.level.toString()}| llState.value!!.selectedLevel=|${llState.value!!.selectedLevel}|")
            val actionsToTurnOffFollowView = actionsForMaybeTurningOffFollowMeMode(this)
            dispatchMultipleActionsChangeLevels.addAll(actionsToTurnOffFollowView)
        }
        // If route guidance is being displayed, then we follow the route specific operations related to levels
        if (llState.value!!.isRouteGuidanceDisplayed)
        {
            dispatchMultipleActionsChangeLevels.add( LLAction.UpdateNavigationLevelStatusStart )
        }
        else
        {
            dispatchMultipleActionsChangeLevels.add( LLAction.UpdateMainLevelStatusStart )

        }
        dispatchMultipleActions(dispatchMultipleActionsChangeLevels)
    }

    /**
     * Makes sure each asset key in keyList is on disk, one key at a time in list order. The loaded
     * JSON is discarded; only the caching matters. An empty keyList does nothing, and an exception
     * on one key ends the loop.
     */
    private suspend fun checkFilesListedInKeyListOnDiskOrDownloadAndCacheToDisk(
            accountID: String,
            venueID: String,
            assetVersion: String,
            keyList: List<String>,
            venueFiles: LLVenueFiles
    ) {
        Log.d("dorvomex", "Downloading files listed in keyList |$venueID|")
        for (key in keyList) {
            loadJSONAssetKeyAndMaybeCacheToDisk(
                    accountID,
                    venueID,
                    assetVersion,
                    key,
                    venueFiles
            )
        }
    }

    /**
     * Makes sure the sprite sheet for this version is on disk, then sets
     * mapboxSpriteSheetIsAvailableOnDisk. initializeSideEffect waits on that flag before
     * dispatching RenderBaseMapStart, so this must complete for startup to continue.
     */
    internal suspend fun checkSpriteSheetOnDiskOrCacheToDiskAndDispatchSetMapboxSpriteSheetIsAvailableOnDisk(
            venueID: String,
            assetVersion: String,
            venueFiles: LLVenueFiles
    ) {
        checkSpriteSheetOnDiskOrDownloadAndCacheToDisk(
                venueID,
                assetVersion,
                venueFiles
        )
        dispatchAction(LLAction.SetMapboxSpriteSheetIsAvailableOnDisk(true))
    }


    /**
     * Downloads the sprite sheet only when checkSpriteSheetOnDisk reports it missing for this
     * venue and version.
     */
    private suspend fun checkSpriteSheetOnDiskOrDownloadAndCacheToDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ) {
        if (checkSpriteSheetOnDisk(venueID, assetVersion))
        {
            return
        }
        downloadSpriteSheetAndCacheToDisk(venueID, assetVersion, venueFiles)
    }

    /**
     * Lists the external actions a POI offers, for the entity-view analytics event. Each link
     * whose type is in the table adds its action name, in link order, and other link types are
     * skipped. A phone number adds phone last. Example: links PRIMARY, MENU and one of another
     * type, plus a phone, give website, menu, phone. Two PRIMARY links would add website twice. A
     * POI with no links and no phone gives an empty list.
     */
    private fun collectActionTypes(poi: POI): List<String> {
        val actions = mutableListOf<String>()

        val linkTypeToActionType = mapOf(
            LinkType.GRAB to "grab",
            LinkType.PRIMARY to "website",
            LinkType.MENU to "menu",
            LinkType.SHOP to "shop"
        )

        poi.links?.forEach { link ->

            val actionType = linkTypeToActionType[link.type]
            if (actionType != null) {
                actions.add(actionType)
            }

        }

        if (poi.phone != null) {
            actions.add("phone")
        }

        return actions
    }

    /**
     * Chooses which asset version to load at startup and records venue availability in state. When
     * any version of the venue is on disk, that version is loaded, even if it is older than
     * assetVersionToDownload. The second flag then tells whether it is at least as new. Example:
     * an older version on disk gives available true and version-available false, and returns the
     * disk version. Nothing on disk returns assetVersionToDownload with both flags false.
     */
    private fun determineAssetVersionToLoad(
        venueID: String,
        assetVersionToDownload: String
    ): String {
        val LLSDKConstantAccount = llConfig().requireAccountID()
        val assetVersionOnDisk = loadNewestAssetVersionOnDisk(LLSDKConstantAccount, venueID)
        val isVenueAvailableOnDevice = assetVersionOnDisk != null
        Log.d(
            "dorvomex",
            "isVenueAvailableOnDevice |$isVenueAvailableOnDevice| VenueId |$venueID| assetVersion |$assetVersionOnDisk|"
        )
        var isVersionOfVenueAvailableOnDevice = false
        if (isVenueAvailableOnDevice) {
            isVersionOfVenueAvailableOnDevice = assetVersionXIsNewerThanOrEqualToY(
                assetVersionOnDisk!!,
                assetVersionToDownload
            )
        }
        Log.d(
            "dorvomex",
            "isVersionOfVenueAvailableOnDevice |$isVersionOfVenueAvailableOnDevice| VenueId |$venueID| Version |$assetVersionOnDisk| vs. network Version |${llState.value!!.assetVersionToDownload}|"
        )
        dispatchAction(
            LLAction.SetVenueAvailabilityOnDevice(
                isVenueAvailableOnDevice,
                isVersionOfVenueAvailableOnDevice
            )
        )
        return if (assetVersionOnDisk != null) assetVersionOnDisk else assetVersionToDownload
    }

    
    /**
     * Fetches every file for one venue version in a fixed order: the venue file list, each keyed
     * JSON asset, then the sprite sheet. It returns only once LLVenueDatabase reports the whole
     * version present, so callers can treat a return as a complete download.
     */
    private suspend fun downloadAssets(
        accountID: String,
        venueID: String,
        assetVersion: String,
        keyList: List<String>,
        venueFiles: LLVenueFiles
    ) {
        Log.d( "dorvomex", "Downloading venueID |${venueID}| |${assetVersion}|" )

        cacheLLVenueFiles(
            venueID,
            assetVersion,
            venueFiles
        )

        checkFilesListedInKeyListOnDiskOrDownloadAndCacheToDisk(
                accountID,
                venueID,
                assetVersion,
                keyList,
                venueFiles
        )

        checkSpriteSheetOnDiskOrDownloadAndCacheToDisk(venueID, assetVersion, venueFiles)

        // Don't return until all of the files of this version are on the device
        while (!LLVenueDatabase().isVersionOfVenueAvailableOnDevice(venueID, assetVersion)){
            // Each pass builds a new LLVenueDatabase and checks again after
            // STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS. Because delay suspends, the wait yields
            // the thread and ends if the scope is cancelled.
            Log.d("dorvomex", "downloadAssets waiting for all files to exist")
            delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
        }
    }

    /**
     * coroutineScope returns only after every coroutine the closure starts has finished, and a
     * failure in any of them is rethrown here.
     */
    private suspend fun downloadSpriteSheetAndCacheToDisk(
            venueID: String,
            assetVersion: String,
            venueFiles: LLVenueFiles
    ) {
        Log.d("dorvomex", "Downloading sprite sheet |$venueID|")
        coroutineScope {
            LLViewModelDownloadSpriteSheetAndCacheToDiskClosure2(venueID, assetVersion, venueFiles).invoke(this)
        }

    }


    /**
     * Reads the raw key list on Dispatchers.IO, then keeps only the keys that
     * filterKeyListForDesiredKeys accepts for this venue.
     */
    private suspend fun findKeyList(venueIDToLoad: String, assetVersionToDownload: String): List<String> {
        Log.d("dorvomex", "Downloading keyList |${venueIDToLoad}| |${assetVersionToDownload}|")
        val rawKeyList: List<String> = withContext(Dispatchers.IO) {
            LLViewModelFindKeyListRawKeyListClosure(venueIDToLoad, assetVersionToDownload).invoke(this)
        }
        return filterKeyListForDesiredKeys(venueIDToLoad, rawKeyList)
    }

    /**
     * Builds the initial security lane choice. Without a security lane queue type, the map is
     * empty. A saved, non-blank selection for that queue type is parsed against its subtypes;
     * otherwise the first subtype marked default is chosen. Example: subtypes A, B and C, with B
     * and C default and nothing saved, give that queue type mapped to [B]. With no default subtype
     * and nothing saved, first throws NoSuchElementException.
     */
    private fun initSelectedQueueSubtypes(queueTypes: List<QueueType> ): Map<QueueType, List<QueueSubtype>> {
        val queueTypeTypeSecurityLane: QueueType? = queueTypeTypeSecurityLane(queueTypes)
        return queueTypeTypeSecurityLane.let { queueType ->
            if (queueType == null) {
                return emptyMap()
            } else {
                // The saved selection is keyed by the queue type id, the same key
                // saveSelectedQueueSubtypesSideEffect writes.
                val queueSubtypesSelectedJSON: String? = llSharedPreferences.loadQueueSubtypesSelected_json(queueType.id)
                return if (queueSubtypesSelectedJSON != null && queueSubtypesSelectedJSON.isNotBlank()) {

                    mapOf( queueType to queueSubtypesJSONToObj(queueSubtypesSelectedJSON, queueType.queueSubtypes))
                } else {
                    val firstDefaultQueueSubtype = queueType.queueSubtypes.first { queueSubtype -> queueSubtype.default }
                    mapOf( queueType to listOf(firstDefaultQueueSubtype) )
                }
            }
        }
    }

    /**
     * The startup chain launched by InitializeStart runs on viewModelScope, and some helpers
     * switch to Dispatchers.IO for file work. Each step relies on state set by the one before. The
     * version and venue must be in state before assets load, assets before the base map, and the
     * venue's queue types before the initial lane selection. Progress is reported through
     * UpdateInitializationProgress at fixed fractions.
     */
    private suspend fun initializeSideEffect() {
        dispatchAction(UpdateInitializationProgress(INITIALIZATION_FRACTION_START, "Started initialization"))

        val venueIDToLoad = llState.value!!.venueIDToLoad!!
        val assetVersionToDownload = llState.value!!.assetVersionToDownload!!
        val assetVersionToLoad = determineAssetVersionToLoad(venueIDToLoad, assetVersionToDownload)
        // When the chosen version is the one to download, the files given with InitializeStart are
        // used. Otherwise the file list cached for the on-disk version is loaded.
        val venueFilesToDownload = if (assetVersionToLoad == llState.value!!.assetVersionToDownload!!) {
            llState.value!!.venueFilesToDownload!!
        } else {
            loadCachedLLVenueFiles(llState.value!!.venueIDToLoad!!, assetVersionToLoad) // cached
        }
        // SetVenueData puts the venue, its files and its default ordinal into state, where the
        // jobs below read them.
        loadVenueDataIntoLLState(llState.value!!.venueIDToLoad!!, assetVersionToLoad, venueFilesToDownload)

        val jobs = mutableListOf<Job>()
        coroutineScope {
            // The closure receives the jobs list and adds the jobs it starts; they are joined
            // below before the next phase begins.
            LLViewModelInitializeSideEffectClosure2(jobs, this@LLViewModel, assetVersionToLoad).invoke(this)
        }

        jobs.joinAll()

        // Recent searches and the search cache need the POIs; security lanes and the background
        // download of newer assets follow without holding up the map.
        val firstPriorityJobs = mutableListOf<Job>()
        // coroutineScope returns only after every job that launchFirstPriorityJobs starts has
        // ended.
        coroutineScope {
            launchFirstPriorityJobs(this@LLViewModel, this@LLViewModel, firstPriorityJobs)
        }
        // Launched into viewModelScope and not awaited, so startup continues at once and this work
        // may still be running after it.
        viewModelScope.launchSecondPriorityJob(this, mutableListOf())

        // need to wait for mapboxSpriteSheetIsAvailableOnDisk before rendering base map
        dispatchAction(UpdateInitializationProgress(INITIALIZATION_FRACTION_MAPBOX_BASEMAP_AND_STYLING_LOADED, "Loaded map background, styling and theming"))
        // Polls until the sprite sheet flag is true. That flag is set by
        // checkSpriteSheetOnDiskOrCacheToDiskAndDispatchSetMapboxSpriteSheetIsAvailableOnDisk, and
        // startup waits here until it is.
        while (! llState.value!!.mapboxSpriteSheetIsAvailableOnDisk) {
            delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
        }

        // Once the sprite sheet is available, these are set up in order: the base map, the levels
        // selector, an empty query that runs no search, then the search view.
        dispatchAction(RenderBaseMapStart)
        dispatchAction(LevelsSelectorInitializeStart)
        dispatchAction(SetQueryStart(query = "", preventSearchSideEffect = true))
        dispatchAction(InitSearchViewStart)
        loadCustomActions()

        // Runs after SetVenueData, so a saved wheelchair preference overrides the state's initial
        // accessibility type.
        maybeReInitNavAccessibilityType()

        // The venue's queue types are known only after loadVenueDataIntoLLState, so the lane
        // selection is built here.
        val selectedQueueSubtypes =  initSelectedQueueSubtypes(llState.value!!.venue!!.queueTypes)

        dispatchAction(SetSelectedQueueSubtypes(selectedQueueSubtypes))

        // Ends in a known panel state: the search view shown or hidden per the config, and every
        // other panel hidden.
        maybeHideMainLayouts()
    }

    /**
     * Returns the graph from state when both nodes and edges are there. If either is missing, both
     * are loaded again, which also stores them through SetNavGraph.
     */
    private suspend fun lazyLoadNavGraphIntoLLState(pois: List<POI>): Pair<List<NavNode>, List<NavEdge>> {
        val navNodes = llState.value!!.navNodes
        val navEdges = llState.value!!.navEdges

        if (navNodes == null || navEdges == null) {
            return loadNavGraphIntoLLState(pois)
        } else {
            return Pair(navNodes, navEdges)
        }
    }

    /**
     * Downloads the newest asset version when the network is up and that version is not yet
     * complete on the device. Any Throwable from the key list or the download is passed to
     * llLogWarning and not rethrown, so a failed background download leaves the loaded version in
     * use.
     */
    suspend fun llFaultTolerantMaybeDownloadAssetsInBackground() {
        val isNetworkAvailable = isNetworkAvailable(llConfig().requireApplicationContext())
        val assetVersionToDownload = llState.value!!.assetVersionToDownload!!
        val venueIDToLoad = llState.value!!.venueIDToLoad!!
        val dorvoMexDatabase = LLVenueDatabase()
        val isVenueLoaded = dorvoMexDatabase.isVersionOfVenueAvailableOnDevice(venueIDToLoad, assetVersionToDownload)
        // Example: with the network up and the version incomplete, it downloads. With the network
        // down, or the version already complete, it skips the download.
        val weShouldDownload = isNetworkAvailable && ! isVenueLoaded
        if (weShouldDownload) {
            try {
                val programBundledLLVenueFilesToDownload: LLVenueFiles = llState.value!!.venueFilesToDownload!!
                val keyListToDownload: List<String> = findKeyList(venueIDToLoad, assetVersionToDownload)
                // accountID!! throws inside the try when the config has no account, and that is
                // logged like any other failure.
                downloadAssets(llConfig().accountID!!, venueIDToLoad, assetVersionToDownload,
                    keyListToDownload,
                    programBundledLLVenueFilesToDownload)
            } catch (throwable: Throwable) {
                llLogWarning(throwable)
            }
        }
    }

    /**
     * Loads geometry for every level on the given ordinal and skips levels already in
     * mapboxFeatureCollectionForLevel. Each missing level is read on Dispatchers.IO, has POI
     * labels and then custom badges injected into its GeoJSON string, and is stored through
     * SetMapboxFeatureCollectionForLevel. Because cached levels are skipped, a change to labels or
     * badges needs their cached entries removed first, as
     * removeMapboxFeatureCollectionForCurrentOrdinal does.
     */
    suspend fun loadAllLevelsForOrdinal(venue: Venue, ordinal: Int, pois: List<POI>, customBadges: List<CustomBadge>) {
        val levels = llState.value!!.getAllLevelsForOrdinal(ordinal)
        levels.forEach { level ->
            if (!llState.value!!.mapboxFeatureCollectionForLevel.containsKey(level)) {
                val featureCollection: String = withContext(Dispatchers.IO) {
                    LLViewModelLoadAllLevelsForOrdinalFeatureCollectionClosure2x1(this@LLViewModel, venue, level).invoke(this)
                }
                // Labels go in first, and badges are added on top of the labelled collection.
                val pointFeatureCollectionWithLabels: String = injectPOILabels(featureCollection, pois)
                val pointFeatureCollectionWithLabelsAndCustomBadges: String = injectCustomBadges(pointFeatureCollectionWithLabels, customBadges)
                dispatchAction(SetMapboxFeatureCollectionForLevel(level, pointFeatureCollectionWithLabelsAndCustomBadges))
            }
        }
    }

    /**
     * Cuts the venue's sprite sheet into one bitmap per category, reading the PNG and its JSON
     * index for the venue's own asset version. It stores the result through SetCategoryToBitmap.
     * The file work runs on the calling thread, and bitmapForPOICategory needs this to have run.
     */
    fun loadCategoryToBitmap(venue: Venue) {
        val spriteSheetPNGFile = fileForAssetKey(venue.id,
            venue.assetVersion, spriteSheetFileNameWithoutExtension(),".png")
        val spriteSheetJSONFile = fileForAssetKey(venue.id,
            venue.assetVersion, spriteSheetFileNameWithoutExtension(),".json")
        val categoryToBitmap: Map<String, Bitmap> = extractCategoryBitmapsFromSpriteSheet(spriteSheetPNGFile, spriteSheetJSONFile)
        dispatchAction(SetCategoryToBitmap(categoryToBitmap))
    }

    /**
     * Reads the custom actions on Dispatchers.IO and stores them with SetCustomActionsStart, which
     * also raises that action's in-progress flag.
     */
    private suspend fun loadCustomActions() {
        val customActions = withContext(Dispatchers.IO) {
            LLViewModelLoadCustomActionsCustomActionsClosure().invoke(this)
        }
        dispatchAction(LLAction.SetCustomActionsStart(customActions))
    }

    /**
     * Reads the UI theme on Dispatchers.IO, then dispatches the actions that
     * actionsForSettingLLUITheme builds from it.
     */
    internal suspend fun loadLLUITheme() {
        val llUITheme = withContext(Dispatchers.IO) {
            LLViewModelLoadLLUIThemeLlUIThemeClosure().invoke(this)
        }
        dispatchMultipleActions(actionsForSettingLLUITheme(llUITheme))
    }

    /**
     * Level geometry is stored under the level's id as its asset key.
     */
    internal suspend fun loadLevelFeatureCollectionAndMaybeCacheToDisk(
        venueID: String,
        assetVersion: String,
        levelID: String,
        venueFiles: LLVenueFiles
    ): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, levelID, venueFiles)
    }

    /**
     * Reads the Mapbox style and the theme and parses both as JSON objects. It derives layer
     * property selection rules from the style and theme rules from the theme, then stores the raw
     * style and both rule sets in one action. Gson throws on malformed JSON, or on a top-level
     * value that is not an object, and that exception ends the caller.
     */
    internal suspend fun loadMapBoxStylingAndThemeRules(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        val rawMapboxStyle = withContext(Dispatchers.IO) {
            loadMapboxStyleAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        }
        val rawMapboxStyleJSONObject = JsonParser.parseString(rawMapboxStyle).asJsonObject
        // Unlike the style, the theme is read without switching to Dispatchers.IO.
        val theme = loadMapboxThemeAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        val themeJSONObject = JsonParser.parseString(theme).asJsonObject
        val layerPropertySelectionRules = deriveMapBoxLayerPropertySelectionRules(rawMapboxStyleJSONObject)
        val activeLevelThemeRules = deriveMapBoxThemeRules(themeJSONObject)
        dispatchAction(LLAction.SetMapboxStylingAndThemeRules(rawMapboxStyle, layerPropertySelectionRules, activeLevelThemeRules))
    }

    /**
     * Uses venueFiles from state, so SetVenueData must have run first. The result is stored as the
     * background feature collection.
     */
    internal suspend fun loadMapboxBackground(venueID: String, assetVersion: String) {
        val mapboxBackgroundJSON = withContext(Dispatchers.IO) {
            val venueFiles = llState.value!!.venueFiles!!
            loadMapboxBackgroundAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        }
        dispatchAction(LLAction.SetMapboxFeatureCollectionForBackground(mapboxBackgroundJSON))
    }

    // The background asset is keyed by the venue ID
    private suspend fun loadMapboxBackgroundAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, venueID, venueFiles)
    }

    private suspend fun loadMapboxStyleAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
        // style and theme are fixed asset keys, the same for every venue.
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, "style", venueFiles)
    }

    private suspend fun loadMapboxThemeAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, "theme", venueFiles)
    }

    /**
     * Loads the graph for the venue in state and stores it with SetNavGraph before returning it,
     * so lazyLoadNavGraphIntoLLState finds it next time. It needs venue and venueFiles already
     * set.
     */
    private suspend fun loadNavGraphIntoLLState(allPOIs: List<POI>): Pair<List<NavNode>, List<NavEdge>>  {
        val venueID = llState.value!!.venue!!.id
        val assetVersion = llState.value!!.venue!!.assetVersion
        val venueFiles = llState.value!!.venueFiles!!
        val buildings = llState.value!!.venue!!.buildings
        val navGraph = loadNavGraphAndMaybeCacheToDisk(venueID, assetVersion, venueFiles, allPOIs, buildings)
        // The pair is stored as it is: the first element goes to navNodes and the second to
        // navEdges.
        val (graph, descriptions) = navGraph
        dispatchAction(LLAction.SetNavGraph(graph, descriptions))
        return navGraph
    }


    // Methods
    suspend fun  loadPOIsIntoLLState(
        venueID:String,
        assetVersion:String,
        buildings:List<Building>,
        queueTypes:List<QueueType>?,
        venueFiles:LLVenueFiles
    ):List<POI> {
        // Loads the POIs for the app's current locale, treating a null queue type list as empty.
        // It stores them through SetPOIs, which also rebuilds poisByID. The same list is returned,
        // so callers can continue without reading state.
        val llApplication = getApplication<Application>()
        val currentLocale = locale(llApplication)
        val pois = loadPOIs(
            venueID,
            assetVersion,
            buildings,
            queueTypes.orEmpty(),
            venueFiles,
            currentLocale
        )
        dispatchAction(LLAction.SetPOIs(pois))
        return pois
    }

    /**
     * Restores the recent searches saved for this venue, resolving them against poisByID. Nothing
     * saved, or a parse result of null, gives an empty list. Either way, RecentSearchesLoaded
     * replaces the list in state.
     */
    internal fun loadRecentSearches(venueID: String, poisByID:Map<String,POI>) {
        val recentSearchResultsDataJSON = llSharedPreferences.loadSearchResults_RecentSearchResults_Data_json(venueID)
        val recentSearchResults = if (recentSearchResultsDataJSON != null) {
            recentSearchesJSONToObj(recentSearchResultsDataJSON, poisByID) ?: listOf<SearchResult>()
        } else {
            listOf<SearchResult>()
        }
        dispatchAction(LLAction.RecentSearchesLoaded(recentSearchResults))
    }

    /**
     * Reports progress once the venue is parsed, then stores it. SetVenueData takes the venue id
     * from state, not from the venueID argument.
     */
    private suspend fun loadVenueDataIntoLLState(venueID:String, assetVersion:String, venueFiles:LLVenueFiles) {
        val venue = loadVenue(venueID=venueID, assetVersion=assetVersion, venueFiles=venueFiles)
        dispatchAction(LLAction.UpdateInitializationProgress(INITIALIZATION_FRACTION_VENUE_COMPONENTS_EXTRACTED,"Venue components extracted"))
        dispatchAction(LLAction.SetVenueData(llState.value!!.venueIDToLoad!!, venueFiles, venue))
    }

    /**
     * Logs a directions event only when origin, destination and segments for some accessibility
     * type all exist. It uses the path for the current accessibility type, which must be in
     * navPathsByNavAccessibilityType or the !! throws.
     */
    private suspend fun logAnalyticsDirectionsEventSideEffect() {
        val origin = llState.value!!.origin
        val destination = llState.value!!.destination
        if ((origin != null) &&
            (destination != null) &&
            navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)
        ) {
            // Entity ids are sent only for route ends that are POIs; other locations give null.
            val originPOIID = (origin as? POI)?.id
            val destinationPOIID = (destination as? POI)?.id
            val navPath = llState.value!!.navPathsByNavAccessibilityType[llState.value!!.navAccessibilityType]!!
            val navEdges = navPath.navEdges
            // Checkpoint edges without a POI are dropped; the rest give their POI ids in path
            // order, duplicates kept. Example: the edges plain, checkpoint P1, checkpoint without
            // a POI and checkpoint P1 give [P1, P1].
            val securityBarriers = navEdges
                .filter{ it.isSecurityCheckpoint && (it.poi != null) }
                .map{ it.poi!!.id }
            createAnalyticsEventJSONStringDirections(
                installID=getInstallID(),
                venueID=(llState.value!!.venue!!.id),
                currentLocation=llState.value!!.currentLocation,
                origin=origin,
                destination=destination,
                isAccessibleRoute=((llState.value!!.navAccessibilityType) == (NavAccessibilityType.Accessible)),
                routedThroughQueues=securityBarriers,
                referrer=llState.value!!.referrerDirections,
                isVisualAPICall=llState.value!!.isShowDirectionsAPICall,
                entityIDOrigin=originPOIID,
                entityIDDestination=destinationPOIID
            ).let {
                logAnalyticsEvent(it)
            }
        }
    }

    /**
     * Logs an entity view for the selected POI unless skipLoggingEntityView returns true; a null
     * result counts as not skipping. selectedPOI must be set, which PopulatePOIViewStart does just
     * before launching this.
     */
    private suspend fun logAnalyticsEntityViewSideEffect(referrer:String?, isUserInitiated:Boolean) {
        if (skipLoggingEntityView(referrer, isUserInitiated) == true) return
        val actionTypes = collectActionTypes(llState.value!!.selectedPOI!!)
        createAnalyticsEventJSONStringEntityView(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            isUserInitiated,
            referrer,
            actionTypes
        ).let {
            logAnalyticsEvent(it)
        }
    }

    /**
     * Logs a tap on an extra button, with its label as the action type and no action value.
     */
    private suspend fun logAnalyticsExternalActionExtraButtonEventSideEffect(label:String?) {
        createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = label
        ).let {
            logAnalyticsEvent(it)
        }
    }

    /**
     * Grab taps are logged with a fixed action type and the given referrer. Unlike the other
     * external actions, selectedPOI is read with ?. here, so a tap with no POI selected logs a
     * null entity id.
     */
    private suspend fun logAnalyticsExternalActionGrabEventSideEffect(referrer:String) {
        createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI?.id,
            llState.value!!.currentLocation,
            referrer = referrer,
            actionType = "grab"
        ).let {
            logAnalyticsEvent(it)
        }
    }

    /**
     * Menu, phone, shop and website taps all share this shape: a fixed action type, the tapped
     * value as actionValue, and a selected POI that must be set.
     */
    private suspend fun logAnalyticsExternalActionMenuEventSideEffect(actionValue:String?) {
        createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "menu",
            actionValue = actionValue
        ).let {
            logAnalyticsEvent(it)
        }
    }

    private suspend fun logAnalyticsExternalActionPhoneEventSideEffect(actionValue:String?) {
        createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "phone",
            actionValue = actionValue
        ).let {
            logAnalyticsEvent(it)
        }
    }

    private suspend fun logAnalyticsExternalActionShopEventSideEffect(actionValue:String?) {
        createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "shop",
            actionValue = actionValue
        ).let {
            logAnalyticsEvent(it)
        }
    }

    private suspend fun logAnalyticsExternalActionWebSiteEventSideEffect(actionValue:String?) {
        createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "website",
            actionValue = actionValue
        ).let {
            logAnalyticsEvent(it)
        }
    }

    /**
     * Logs what the camera shows. The radius comes from the current zoom at the camera's latitude
     * and the screen size, cut to a whole number. It is sent with the level, the ordinal, and the
     * visible entity ids that the LogMapImpressionAnalyticsEvent branch stored just before.
     */
    private suspend fun logAnalyticsMapImpressionEventSideEffect() {
        val currentZoom = cameraPosition.zoom
        val app = llConfig().requireApplicationContext()
        val radius = convertZoomToRadius(
            applicationContext=app,
            zoom=currentZoom,
            screenWidthInPixels=app.resources.displayMetrics.widthPixels.toFloat(),
            screenHeightInPixels=app.resources.displayMetrics.heightPixels.toFloat(),
            latitude=cameraPosition.target.latitude
        ).toInt()
        createAnalyticsEventJSONStringMapImpression(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedLevel,
            cameraPosition,
            llState.value!!.renderedOrdinal,
            radius,
            currentZoom,
            llState.value!!.visibleEntityIDs,
            llState.value!!.currentLocation
        ).let {
            logAnalyticsEvent(it)
        }
    }

    /**
     * Maps the search method to the UI element that started it. typing and keyword map to
     * searchInput, customAction to customActions and tag to entityView; any other method,
     * including null, maps to null. Only the ids of the result POIs are sent.
     */
    private suspend fun logAnalyticsSearchSideEffect(query:String, searchResultPOIs:List<SearchResultPOI>, searchMethod:String?, isUserInitiated:Boolean, timestamp:String?) {
        val referringVisualElement:String? = when (searchMethod) {
            "typing" -> "searchInput"
            "keyword" -> "searchInput"
            "customAction" -> "customActions"
            "tag" -> "entityView"
            else -> null
        }
        createAnalyticsEventJSONStringSearch(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.currentLocation,
            isUserInitiated,
            referringVisualElement,
            searchMethod,
            query,
            searchResultPOIs.map{ it.poi.id },
            timestamp
        ).let {
            logAnalyticsEvent(it)
        }
    }

    private suspend fun logAnalyticsUserPositionSideEffect(userPositionSource:String?, oldUserLocation:LLLocation?, currentUserLocation:LLLocation?) {
        // Nothing is logged without a new location. Example on the same level: moving 1.5 m logs
        // nothing, while moving 3 m logs an event. A first location or a level change always logs.
        if (currentUserLocation == null) return
        // Only log when the level changed or the position moved more than 2 meters
        if ((oldUserLocation == null) || (oldUserLocation.level != currentUserLocation.level) || (oldUserLocation.latLng.distanceTo(currentUserLocation.latLng) > 2.0)) {
            createAnalyticsEventJSONStringUserPosition(
                getInstallID(),
                llState.value!!.venue!!.id,
                currentUserLocation,
                userPositionSource
            ).let {
                logAnalyticsEvent(it)
            }
        }
    }

    /**
     * The last argument is the negation of isVenueAvailableOnDevice, so it is true when the state
     * reports the venue was not on the device before this load. The !! requires that flag to be
     * set.
     */
    private suspend fun logAnalyticsVenueLoadEventSideEffect() {
        val currentInstallID: String = getInstallID()
        val llVenueLoadEvent: String = createAnalyticsEventJSONStringVenueLoad(
            currentInstallID,
            llState.getValue()!!.venue!!.id,
            llState.getValue()!!.venue!!.assetVersion,
            !llState.getValue()!!.isVenueAvailableOnDevice!!
        )
        logAnalyticsEvent(llVenueLoadEvent)
    }

    /**
     * Starts every panel from a known state. The search view is shown and half-expanded unless
     * hideMapControls is set, in which case it is hidden, and all other panels are hidden. Each
     * call is its own dispatch, so listeners see the actions in this order.
     */
    private fun maybeHideMainLayouts() {
        if (!llConfig().hideMapControls) {
            dispatchAction(LLAction.ShowSearchViewStart)
            dispatchAction(LLAction.HalfExpandSearchViewStart)
        } else {
            dispatchAction(LLAction.HideSearchViewStart)
        }
        dispatchAction(LLAction.HideAboutDialogStart)
        dispatchAction(LLAction.HideMoreResultsIndicatorStart)
        dispatchAction(LLAction.HideMoreResultsTooltipStart)
        dispatchAction(LLAction.HideLevelsSelectorStart)
        dispatchAction(LLAction.HidePOIViewStart)
        dispatchAction(LLAction.HideNavigationInputStart)
        dispatchAction(LLAction.HideNavigationSecurityLaneSelectionStart)
        dispatchAction(LLAction.HideNavigationNoRouteFoundDialogStart)
        dispatchAction(LLAction.HideNavigationDirectionsSummaryStart)
        dispatchAction(LLAction.HideNavigationRouteGuidanceStart)
        dispatchAction(LLAction.HideFollowMeModeButtonStart)
        dispatchAction(LLAction.HideNewVenueVersionAvailableStart)
    }

    /**
     * Applies a saved wheelchair preference if one was ever stored: true maps to Accessible and
     * false to Direct. With no saved key, the accessibility type in state is left as it is.
     */
    private fun maybeReInitNavAccessibilityType() {
        val sharedPreferenceKey: Int =
            R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation
        val accessibilityPreferenceKeyExistsInSharedPreferences: Boolean =
            llSharedPreferences.sharedPreferenceForKeyExists(sharedPreferenceKey)
        if (accessibilityPreferenceKeyExistsInSharedPreferences) {
            val llSharedPreferenceSpecifiesWheelchairAccessibleNavigation: Boolean =
                llSharedPreferences.loadBooleanSharedPreference(sharedPreferenceKey)
            val navAccessibilityType =
                if (llSharedPreferenceSpecifiesWheelchairAccessibleNavigation)
                    NavAccessibilityType.Accessible
                else
                    NavAccessibilityType.Direct
            dispatchAction(LLAction.SetNavAccessibilityType(navAccessibilityType))
        }
    }

    /**
     * Downloads and prepares venue data in the background, in two phases that each run their jobs
     * in parallel. The first phase fetches the data files and stamps the asset version. The second
     * distributes three sets of navigation data for the state's accessibility types. Progress is
     * reported only at 0.0 and 1.0. Finally, ShowNewVenueVersionAvailableStart is dispatched if
     * the newest version on disk is newer than the loaded venue's. The !! on the disk version
     * requires some version to be on disk.
     */
    private suspend fun prepareInBackgroundSideEffect() {
        llPrivateDI().onBackgroundDownloadingProgressListener?.onProgressUpdate(
            0.0,
            "Start background download"
        )

        // The jobs are collected inside the scope and awaited after it has returned
        val deferreds = ArrayList<Deferred<Unit>>()
        // Each async pairs a cache key name with a URL looked up on Dispatchers.IO, and downloads
        // it only if it is not already cached. All of them run concurrently, and coroutineScope
        // returns once all have ended, or fails with the first error.
        coroutineScope {
            deferreds.add(
                async {
                    downloadDataXIfNotInCacheYet(
                        "assetPath",
                        getVenueConfigUrl()
                    )
                })
            deferreds.add(
                async {
                    val navCoarseGrainGraphDataPakFileName: String =
                        withContext(Dispatchers.IO) {
                            return@withContext getNavCoarseGrainGraphDataPakUrl()
                        }
                    downloadDataXIfNotInCacheYet(
                        "navCoarseGrainGraphDataPakFileName",
                        navCoarseGrainGraphDataPakFileName
                    )
                })
            deferreds.add(
                async {
                    val navLinksJsonUrl: String = withContext(Dispatchers.IO) {
                        return@withContext getNavLinksJsonUrl()
                    }
                    downloadDataXIfNotInCacheYet("navLinksJsonUrl", navLinksJsonUrl)
                })
            deferreds.add(
                async {
                    val navNodesJsonUrl: String = withContext(Dispatchers.IO) {
                        return@withContext getNavNodesJsonUrl()
                    }
                    downloadDataXIfNotInCacheYet("navNodesJsonUrl", navNodesJsonUrl)
                })
            deferreds.add(
                async {
                    val searchDataUrl: String = withContext(Dispatchers.IO) {
                        return@withContext getSearchDataUrl()
                    }
                    downloadDataXIfNotInCacheYet("searchDataUrl", searchDataUrl)
                })
            deferreds.add(
                async {
                    val searchIconUrl: String = withContext(Dispatchers.IO) {
                        return@withContext getSearchIconUrl()
                    }
                    downloadDataXIfNotInCacheYet("searchIconUrl", searchIconUrl)
                })
            deferreds.add(
                async {
                    val sessionConfigUrl: String = withContext(Dispatchers.IO) {
                        return@withContext getSessionConfigUrl()
                    }
                    downloadDataXIfNotInCacheYet("sessionConfigUrl", sessionConfigUrl)
                })
            deferreds.add(
                async {
                    val tiles2DDataPakFileName: String = withContext(Dispatchers.IO) {
                        return@withContext getTiles2DDataPakUrl()
                    }
                    downloadDataXIfNotInCacheYet("tiles2DDataPakFileName", tiles2DDataPakFileName)
                }
            )
            deferreds.add(
                async {
                    val tiles3DDataPakFileName: String = withContext(Dispatchers.IO) {
                        return@withContext getTiles3DDataPakUrl()
                    }
                    downloadDataXIfNotInCacheYet("tiles3DDataPakFileName", tiles3DDataPakFileName)
                }
            )
            // The last job stamps the selected venue's asset version with the write timestamp,
            // which may be null.
            deferreds.add(
                async {
                    val selectedVenueWriteAssetsTimestamp: String? = withContext(Dispatchers.IO) {
                        return@withContext getSelectedVenueWriteAssetsTimestamp()
                    }
                    updateAssetVersionWithTimestamp(
                        getSelectedVenueAccountID(),
                        getSelectedVenueID(),
                        selectedVenueWriteAssetsTimestamp
                    )
                }
            )
        }
        deferreds.awaitAll()

        val distributionDeferreds = ArrayList<Deferred<Unit>>()
        // The second phase starts only after every download has ended. Each job passes the state's
        // accessibility types, the account, the venue id and the version, tagged
        // backgroundPrepare.
        coroutineScope {
            distributionDeferreds.add(
                async {
                    val navAccessibilityTypes: MutableList<NavAccessibilityType?> =
                        llState.getValue()!!.navAccessibilityTypes
                    llNavPrivateAccessor().distributeBitsetsHashMapData(
                        navAccessibilityTypes,
                        llConfig().requireAccountID(),
                        llState.getValue()!!.venue!!.id,
                        llState.getValue()!!.venue!!.assetVersion,
                        "backgroundPrepare"
                    )
                })
            distributionDeferreds.add(
                async {
                    val navConnectorsAdjacencyLists: MutableList<NavAccessibilityType?> =
                        llState.getValue()!!.navAccessibilityTypes
                    llNavPrivateAccessor().distributeNavConnectorsAdjacencyListsData(
                        navConnectorsAdjacencyLists,
                        llConfig().requireAccountID(),
                        llState.getValue()!!.venue!!.id,
                        llState.getValue()!!.venue!!.assetVersion,
                        "backgroundPrepare"
                    )
                })
            distributionDeferreds.add(
                async {
                    val navFineGrainGraphsHashMap: MutableList<NavAccessibilityType?> =
                        llState.getValue()!!.navAccessibilityTypes
                    llNavPrivateAccessor().distributeFineGrainGraphsHashMapData(
                        navFineGrainGraphsHashMap,
                        llConfig().requireAccountID(),
                        llState.getValue()!!.venue!!.id,
                        llState.getValue()!!.venue!!.assetVersion,
                        "backgroundPrepare"
                    )
                })
        }
        distributionDeferreds.awaitAll()

        llPrivateDI().onBackgroundDownloadingProgressListener?.onProgressUpdate(
            1.0,
            "Finished background download"
        )

        // Compared after the downloads, so a version fetched in this run counts. An equal version
        // dispatches nothing.
        val activeAssetVersionOnDisk: String = loadNewestAssetVersionOnDisk(
            llConfig().requireAccountID(),
            llState.getValue()!!.venue!!.id
        )!!
        if (assetVersionXIsNewerThanY(
                activeAssetVersionOnDisk,
                llState.getValue()!!.venue!!.assetVersion
            )
        ) {
            dispatchAction(LLAction.ShowNewVenueVersionAvailableStart)
        }
    }

    /**
     * The ProximitySearchStart branch stored the query before launching this, and the !! requires
     * it to still be set when the coroutine runs.
     */
    private suspend fun proximitySearchSideEffect() {
        searchController.proximitySearch(llState.getValue()!!.proximitySearchQuery!!)
    }

    /**
     * Handles both halves of rerouting while the user moves. A Start keeps the stored paths when
     * the current location is near the current path, or searches again for every accessibility
     * type when it is too far. It then trims walked edges so each path starts at the current
     * location, and dispatches the matching Finish. The Finish half runs after the reducer stored
     * the results and refreshes the summary or guidance panel if that panel is still shown. Any
     * other action throws IllegalArgumentException.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private suspend fun recalculateNavPathAndNavSegmentsSideEffect(llAction: LLAction) {
        when (llAction) {
            LLAction.RecalculateNavPathForDirectionsSummaryStart,
            LLAction.RecalculateNavPathForRouteGuidanceStart -> {
                val allNavigationAccessibilityTypesList: MutableList<NavAccessibilityType> =
                    NavAccessibilityType.values().toMutableList()
                val startState: LLState = llState.getValue()!!
                var navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath> =
                    startState.navPathsByNavAccessibilityType

                var navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>> =
                    startState.navSegmentsByNavAccessibilityType

                // A current location is required; without one the !! throws and the coroutine's
                // exception handler receives the error.
                val currentLocation: CurrentLocation = startState.currentLocation!!
                // isDistanceFromCurrentLocationToNavPathGreaterThanThreshold chooses between
                // keeping the stored paths and running a full new search.
                val distanceFromCurrentLocationToNavPathExtremelyFar: Boolean =
                    isDistanceFromCurrentLocationToNavPathGreaterThanThreshold(
                        currentLocation,
                        startState.currentNavPath
                    )
                if (distanceFromCurrentLocationToNavPathExtremelyFar) {
                    // Too far from the current path: find the paths from origin to destination
                    // again and derive the segments from them.
                    val navNodes: List<NavNode> = startState.navNodes!!
                    // The graph must already be in state; recalculation does not load it.
                    val navEdges: List<NavEdge> = startState.navEdges!!
                    val navEdgesFiltered: Map<String, List<NavEdge>> =
                        startState.navEdgesFiltered
                    val statePointOfInterestOrNavConnector: LLLocation =
                        startState.origin!!
                    val routeList: List<LLLocation> =
                        listOf(startState.destination!!)
                    val selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>> =
                        startState.selectedQueueSubtypes
                    // Uses the user's selected queue subtypes, not all of them, so the new route
                    // keeps the chosen security lane.
                    val navAccessibilityTypesForAccessibleRoutesWithAllPossibleQueueSubtypes =
                        findShortestPathsForQueueSubtypesAndAccessibilityTypes(
                            allNavigationAccessibilityTypesList,
                            navNodes,
                            navEdges,
                            navEdgesFiltered,
                            statePointOfInterestOrNavConnector,
                            routeList,
                            selectedQueueSubtypes,
                            cacheNavEdgesFilteredFunction
                        )

                    // The destination used to pick each path, and the origin and destination
                    // below, are read again from the live state, not from startState.
                    navPathsByNavAccessibilityType =
                        navAccessibilityTypesForAccessibleRoutesWithAllPossibleQueueSubtypes.mapValues { accessibilityType ->
                            accessibilityType.value[llState.getValue()!!.destination]!!
                        }

                    val origin: LLLocation =
                        llState.getValue()!!.origin!!
                    val destination: LLLocation = llState.getValue()!!.destination!!
                    navSegmentsByNavAccessibilityType =
                        deriveNavSegmentsFromNavPaths(
                            origin,
                            destination,
                            allNavigationAccessibilityTypesList,
                            navPathsByNavAccessibilityType
                        )
                }
                // Trimming applies in both cases and touches only the paths. The segments stay
                // either the stored ones or those just derived.
                navPathsByNavAccessibilityType =
                    removeNavEdgesThatHaveAlreadyBeenWalkedAndTrimNavPathsToCurrentLocation(
                        navPathsByNavAccessibilityType,
                        llState.getValue()!!.currentLocation!!
                    )
                // The Finish type decides which panel the Finish half refreshes.
                val llActionRecalculateNavPathFinish: LLAction.CalculateNavPathFinish
                if (llAction == LLAction.RecalculateNavPathForDirectionsSummaryStart) {
                    llActionRecalculateNavPathFinish =
                        LLAction.RecalculateNavPathForDirectionsSummaryFinish(
                            navPathsByNavAccessibilityType, navSegmentsByNavAccessibilityType
                        )
                } else {
                    if (llAction != LLAction.RecalculateNavPathForRouteGuidanceStart) {
                        throw IllegalStateException("Wrong action type |$llAction| for recalculateNavPathAndNavSegments")
                    }
                    llActionRecalculateNavPathFinish =
                        LLAction.RecalculateNavPathForRouteGuidanceFinish(
                            navPathsByNavAccessibilityType, navSegmentsByNavAccessibilityType
                        )
                }

                dispatchAction(llActionRecalculateNavPathFinish)
            }
            is LLAction.RecalculateNavPathForDirectionsSummaryFinish -> {
                // Refreshes only while the directions summary is still displayed; if the user left
                // it, the results stay stored but nothing is shown. With segments, it repopulates
                // the summary and reshows the current step. Without segments, it pops back to the
                // navigation input and shows the no-route dialog.
                if (llState.getValue()!!.isDirectionsSummaryDisplayed) {
                    val actions: ArrayList<LLAction> = ArrayList()
                    if (navSegmentsExistForAtLeastOneAccessibilityType(
                            llState.getValue()!!.navSegmentsByNavAccessibilityType
                        )
                    ) {
                        actions.addAll(listOf(LLAction.PopulateNavigationDirectionsSummaryStart))
                        val startState: LLState = llState.getValue()!!
                        // Reshows the step at the current navSegmentIndex rather than restarting
                        // at zero. The final true is passed through to
                        // actionsForShowNavigationStepX.
                        val actionsForShowNavigationX: List<LLAction> =
                            actionsForShowNavigationStepX(
                                startState,
                                startState.isDirectionsSummaryDisplayed,
                                startState.isRouteGuidanceDisplayed,
                                startState.navSegmentIndex,
                                true
                            )

                        actions.addAll(actionsForShowNavigationX)
                    } else {
                        actions.addAll(
                            actionsPoppingNavigationBackstackToReturnToNavigationInput(
                                llState.getValue()!!
                            )
                        )
                        actions.add(LLAction.ShowNavigationNoRouteFoundDialogStart)
                    }
                    dispatchMultipleActions.invoke(actions)
                }
            }
            is LLAction.RecalculateNavPathForRouteGuidanceFinish -> {
                // Same as the summary branch, but for route guidance: nothing happens unless
                // guidance is still displayed.
                if (llState.getValue()!!.isRouteGuidanceDisplayed) {
                    val actions: ArrayList<LLAction> = ArrayList()
                    if (navSegmentsExistForAtLeastOneAccessibilityType(
                            llState.getValue()!!.navSegmentsByNavAccessibilityType
                        )
                    ) {
                        actions.addAll(listOf(LLAction.PopulateNavigationRouteGuidanceStart))
                        val startState: LLState = llState.getValue()!!
                        val actionsForShowNavigationX: List<LLAction> =
                            actionsForShowNavigationStepX(
                                startState,
                                startState.isDirectionsSummaryDisplayed,
                                startState.isRouteGuidanceDisplayed,
                                startState.navSegmentIndex,
                                true
                            )

                        actions.addAll(actionsForShowNavigationX)
                    } else {
                        actions.addAll(
                            actionsPoppingNavigationBackstackToReturnToNavigationInput(
                                llState.getValue()!!
                            )
                        )
                        actions.add(LLAction.ShowNavigationNoRouteFoundDialogStart)
                    }
                    dispatchMultipleActions.invoke(actions)
                }
            }
            else -> {
                throw IllegalArgumentException("Unhandled action |" + llAction + "| in recalculateNavPathAndNavSegmentsSideEffect")
            }
        }
    }



    /**
     * Shared reset for every way of opening the navigation input. It drops stored paths and
     * segments and sets navSegmentIndex to the sentinel. It also records whether directions are
     * fetched automatically and whether a Show Directions API call opened the input. Reducer
     * branches call it, so it writes state directly instead of dispatching.
     */
    private fun recordShowNavigationInput(
        automaticallyGetDirections: Boolean,
        isShowDirectionsAPICall: Boolean
    ) {
        llState.value!!.navigationInputDisplayed = true
        llState.value!!.navPathsByNavAccessibilityType = emptyMap()
        llState.value!!.navSegmentsByNavAccessibilityType = emptyMap()
        llState.value!!.navSegmentIndex = -123456789 // sentinel value for the segment index
        llState.value!!.automaticallyGetDirections = automaticallyGetDirections
        llState.value!!.showDirectionsAPICall = isShowDirectionsAPICall
    }

    /**
     * Drops cached geometry for every level on the rendered ordinal, so the next
     * loadAllLevelsForOrdinal rebuilds them. Example: with levels L1 and L2 on ordinal 0, L3 on
     * ordinal 1, and ordinal 0 rendered, only L3 is left. Entries are removed from a copy while
     * the keys of the unchanged original are iterated, then the copy replaces the map.
     */
    private fun removeMapboxFeatureCollectionForCurrentOrdinal() {
        val ordinalToRemoveFeatureCollectionFor = getRenderedOrdinal()
        val updatedMapboxFeatureCollectionForLevel = llState.value!!.mapboxFeatureCollectionForLevel.toMutableMap()
        llState.value!!.mapboxFeatureCollectionForLevel.keys.forEach { levelWithMapboxFeatureCollection ->
            if (ordinalToRemoveFeatureCollectionFor == levelWithMapboxFeatureCollection.ordinal) {
                updatedMapboxFeatureCollectionForLevel.remove(levelWithMapboxFeatureCollection)
            }
        }
        llState.value!!.mapboxFeatureCollectionForLevel = updatedMapboxFeatureCollectionForLevel
    }

    /**
     * Renders one ordinal. It reports level loading progress at 0.0, loads any missing level
     * geometry (with badges if they are shown), and reports 0.5. It then dispatches
     * RenderCurrentOrdinalStart and reports 1.0. The 1.0 report follows that dispatch, not the end
     * of the render itself.
     */
    private suspend fun renderOrdinal(ordinal: Int) {
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(0.0, "Started level change"))

        val customBadges =
            provideCustomBadgesIfShouldBeShown(
                areCustomBadgesShown = llState.value!!.areCustomBadgesShown,
                customBadgeById = llState.value!!.customBadges
            )
        loadAllLevelsForOrdinal(
            llState.value!!.venue!!,
            ordinal,
            llState.value!!.pois!!,
            customBadges
        )
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(0.5, "Level FeatureCollection loaded"))
        dispatchAction(LLAction.RenderCurrentOrdinalStart)
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(1.0, "Level changed"))
    }

    // ------------------------------------------------------------------------------
    // START: Side effects
    // ------------------------------------------------------------------------------
    private fun saveNavAccessibilityTypeSideEffect() {
        // Saves true for Accessible and false for Direct, under the key that
        // maybeReInitNavAccessibilityType reads at the next startup.
        LLSharedPreferences().saveBooleanSharedPreference(R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation, llState.value!!.navAccessibilityType == NavAccessibilityType.Accessible)
    }

    /**
     * Writes the whole recent search list for the current venue, replacing the saved one.
     */
    private fun saveRecentSearchesSideEffect() {
        val recentSearchesJSON = recentSearchesObjToJSON(llState.value!!.recentSearches)
        llSharedPreferences.saveSearchResults_RecentSearchResults_Data_json(llState.value!!.venue!!.id, recentSearchesJSON)
    }

    /**
     * Saves one entry per queue type, keyed by its id, which is the key initSelectedQueueSubtypes
     * reads at startup. Queue types no longer in the map keep their old saved entry.
     */
    private fun saveSelectedQueueSubtypesSideEffect() {
        llState.value!!.selectedQueueSubtypes.keys.forEach { queueType ->
            val selectedQueueSubtypesJSON = queueSubtypesObjToJSON(llState.value!!.selectedQueueSubtypes.getValue(queueType))
            llSharedPreferences.saveQueueSubtypesSelected_json(queueType.id, selectedQueueSubtypesJSON)
        }
    }

    /**
     * Stores a Finish action's paths and segments. It switches the accessibility type when the
     * current one has no route but the opposite one does. Example: Accessible with no segments and
     * Direct with some switches to Direct; both empty or both present leaves the type unchanged.
     * The switch changes state only and is not saved to preferences.
     */
    private fun setNavPathAndMaybeToggleNavAccessibilityType(llAction: LLAction.CalculateNavPathFinish) {
        llState.value!!.navPathsByNavAccessibilityType = llAction.navPathsByNavAccessibilityType
        llState.value!!.navSegmentsByNavAccessibilityType = llAction.navSegmentsByNavAccessibilityType

        val navAccessibilityType = llState.value!!.navAccessibilityType
        val oppositeNavAccessibilityType = NavAccessibilityType.getOppositeNavAccessibilityType(navAccessibilityType)
        val someNavSegmentsInCurrentNavAccessibilityType = navSegmentsExist(llAction.navSegmentsByNavAccessibilityType[navAccessibilityType])
        val someNavSegmentsInOppositeNavAccessibilityType = navSegmentsExist(llAction.navSegmentsByNavAccessibilityType[oppositeNavAccessibilityType])

        if (!someNavSegmentsInCurrentNavAccessibilityType && someNavSegmentsInOppositeNavAccessibilityType)
            llState.value!!.navAccessibilityType = oppositeNavAccessibilityType
    }

    /**
     * Acts only for venues with queue types. It derives security lanes for security POIs through
     * deriveSecurityLanesForSecurityPOIs, then dispatches SetPOIs with the same list, which
     * rebuilds poisByID.
     */
    @VisibleForTesting
    internal fun updatePOIsWithSecurityLanesForSecurityPOIs(pois: List<POI>, poisByID: Map<String, POI>) {
        if (llState.value!!.venue!!.queueTypes.isNotEmpty()) {
            deriveSecurityLanesForSecurityPOIs(pois, poisByID, llState.value!!.venue!!.queueTypes)
            dispatchAction(LLAction.SetPOIs(pois))
        }
    }

    /**
     * Finds the icon for a category, falling back through super categories. A blank category gives
     * null, and an exact match is returned directly. Otherwise the super category from
     * extractSuperCategoryFromCategory is tried, recursively, until one matches or none remains.
     * categoryToBitmap must be loaded first, as the !! requires.
     */
    fun bitmapForPOICategory(category: String): Bitmap? {
        if (category.isBlank()) {
            return null
        } else {
            val categoryToBitmap = llState.value!!.categoryToBitmap!!
            val bitmap = categoryToBitmap[category]
            if (bitmap != null) {
                return bitmap
            } else {
                val superCategory = extractSuperCategoryFromCategory(category)
                return if (superCategory.isNullOrBlank())
                    null
                else
                    bitmapForPOICategory(superCategory)
            }
        }
    }

    // ---- from LLViewModel.8.kt ----

    /**
     * When this function is called on LLViewModel, it "dispatches" the LLAction. That is, it represents an update
     * to the state.
     */
    fun dispatchAction(llAction: LLAction) {

        // Reduces one action on the caller's thread. It logs the action's class name, tells
        // onAsyncEventListener about a Start, applies the branch for the action's type, then tells
        // the listener about a Finish. Branches write llState fields and flags, or launch side
        // effects without waiting for them to end. Flags are set through MutableLiveData.value,
        // which Android requires on the main thread, so actions are dispatched from there.
        Log.d("dorvomex", "llState management: reduce |${llAction::class.java.simpleName}|")

        // Listeners hear of a Start before its state change, and of a Finish only after its branch
        // has run.
        val isLLActionStart = llAction is LLActionStart
        if(isLLActionStart) {
            // Notify the async event listener that the action has started
            llPrivateDI().onAsyncEventListener?.apply {

                onStart(llAction as LLActionStart)
            }
        }

        when (llAction) {

            is LLAction.InitializeStart -> {

                // Marks the state uninitialized and stores what to load before the side effect
                // starts, since initializeSideEffect reads these three fields with !!.
                llState.value!!.initialized = false

                llState.value!!.venueIDToLoad = llAction.venueIDToLoad
                llState.value!!.assetVersionToDownload = llAction.assetVersionToDownload
                llState.value!!.venueFilesToDownload = llAction.venueFilesToDownload

                // Side effects launch with llFaultTolerantCoroutineExceptionHandler in their
                // context, so an uncaught exception inside them goes to that handler.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    initializeSideEffect()
                }
            }
            LLAction.InitializeFinish -> {

                // InitializeFinish marks the state ready and then logs a venue load event.
                llState.value!!.initialized = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsVenueLoadEventSideEffect()
                }
            }
            is LLAction.SetLLUITheme -> {

                llState.value!!.llUITheme = llAction.llUITheme
            }
            LLAction.ApplyLLUIThemeToLLLocusMapsFragmentStart -> {

                // Each ApplyLLUITheme pair only raises and lowers its own flag.
                llState.value!!.isApplyLLUIThemeToLLLocusMapsFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToLLLocusMapsFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToLLLocusMapsFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToNavigationInputFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToNavigationInputFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToNavigationInputFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToNavigationInputFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToAboutDialogFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToAboutDialogFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToAboutDialogFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToAboutDialogFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToNavigationDirectionsSummaryFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToNavigationDirectionsSummaryFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToSearchFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToSearchFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToSearchFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToSearchFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToLevelsSelectorFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToLevelsSelectorFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToLevelsSelectorFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToLevelsSelectorFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToPOIViewFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToPOIViewFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToPOIViewFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToPOIViewFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToNavigationRouteGuidanceFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToNavigationRouteGuidanceFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToNavigationRouteGuidanceFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToNavigationRouteGuidanceFragmentInProgress.value = false
            }
            LLAction.ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentStart -> {

                llState.value!!.isApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentInProgress.value = true
            }
            LLAction.ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentFinish -> {

                llState.value!!.isApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentInProgress.value = false
            }
            is LLAction.SetCustomActionsStart -> {

                // Stores the actions and raises the flag in the same step; SetCustomActionsFinish
                // only lowers it.
                llState.value!!.customActions = llAction.customActions

                llState.value!!.isSetCustomActionsInProgress.value = true
            }
            LLAction.SetCustomActionsFinish -> {

                llState.value!!.isSetCustomActionsInProgress.value = false
            }
            is LLAction.UpdateInitializationProgress -> {

                // Progress is forwarded to the public listener when one is set, and is not kept in
                // state.
                llPublicDI().onInitializationProgressListener?.apply {

                    this.onProgressUpdate(llAction.fractionComplete, llAction.progressDescription)
                }
            }
            is LLAction.UpdateLevelLoadingProgressListener -> {

                llPublicDI().onLevelLoadingProgressListener?.apply {

                    this.onProgressUpdate(llAction.fractionComplete, llAction.progressDescription)
                }
            }
            is LLAction.SetVenueAvailabilityOnDevice -> {

                llState.value!!.venueAvailableOnDevice = llAction.isVenueAvailableOnDevice

                llState.value!!.versionOfVenueAvailableOnDevice = llAction.isVersionOfVenueAvailableOnDevice
            }
            LLAction.PrepareInBackground -> {

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    prepareInBackgroundSideEffect()
                }
            }
            is LLAction.SetMapboxSpriteSheetIsAvailableOnDisk -> {

                // initializeSideEffect polls this flag before it renders the base map.
                llState.value!!.mapboxSpriteSheetIsAvailableOnDisk = llAction.mapboxSpriteSheetIsAvailableOnDisk
            }
            is LLAction.SetMapboxStylingAndThemeRules -> {

                llState.value!!.mapboxStyleJSON = llAction.mapboxStyleJSON

                llState.value!!.mapBoxLayerPropertySelectionRules = llAction.mapBoxLayerPropertySelectionRules

                llState.value!!.mapBoxThemeRules = llAction.mapBoxThemeRules
            }
            is LLAction.SetMapboxFeatureCollectionForBackground -> {

                llState.value!!.mapboxFeatureCollectionForBackground = llAction.mapboxFeatureCollectionForBackground
            }
            is LLAction.SetMapboxFeatureCollectionForLevel -> {

                // Builds a new map with this level's entry added or replaced and assigns it, so
                // earlier references to the old map stay unchanged.
                val _mapboxFeatureCollectionForLevel = llState.value!!.mapboxFeatureCollectionForLevel.toMutableMap()

                _mapboxFeatureCollectionForLevel[llAction.level] = llAction.mapboxFeatureCollectionForLevel

                llState.value!!.mapboxFeatureCollectionForLevel = _mapboxFeatureCollectionForLevel
            }
            is LLAction.SetCategoryToBitmap -> {

                llState.value!!.categoryToBitmap = llAction.categoryToBitmap
            }
            is LLAction.SetVenueData -> {

                llState.value!!.venueIDToLoad = llAction.venueIDToLoad

                llState.value!!.venueFiles = llAction.venueFiles

                llState.value!!.venue = llAction.venue

                // Each venue load resets renderedOrdinal to the venue's default ordinal.
                llState.value!!.renderedOrdinal = llAction.venue.defaultOrdinal
            }
            LLAction.RenderBaseMapStart -> {

                llState.value!!.isRenderBaseMapInProgress.value = true
            }
            LLAction.RenderBaseMapFinish -> {

                llState.value!!.isRenderBaseMapInProgress.value = false
            }
            LLAction.MaybeLogMapImpressionAnalyticsEventStart -> {

                llState.value!!.isMaybeLogMapImpressionAnalyticsEventInProgress.value = true
            }
            LLAction.MaybeLogMapImpressionAnalyticsEventFinish -> {

                llState.value!!.isMaybeLogMapImpressionAnalyticsEventInProgress.value = false
            }
            is LLAction.LogMapImpressionAnalyticsEvent -> {

                // The visible ids are stored first, because the launched side effect reads them
                // from state.
                llState.value!!.visibleEntityIDs = llAction.visibleEntityIDs

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsMapImpressionEventSideEffect()
                }
            }
            is LLAction.SetPOIs -> {

                llState.value!!.pois = llAction.pois

                // poisByID is rebuilt from the same list on every SetPOIs, so the two stay in
                // step.
                llState.value!!.poisByID = indexPOIsByID(llAction.pois)
            }
            is LLAction.SetSearchIndices -> {

                llState.value!!.keywordIndex = llAction.searchIndices.keywordIndex

                llState.value!!.programmaticSearchKeywordIndex = llAction.searchIndices.programmaticSearchKeywordIndex

                llState.value!!.poiIDIndex =  llAction.searchIndices.poiIDIndex
            }
            is LLAction.RecentSearchesLoaded -> {

                llState.value!!.recentSearches = llAction.recentSearches
            }
            is LLAction.SetSearchResultCache -> {

                llState.value!!.resultCache = llAction.resultCache
            }
            is LLAction.SetNavGraph -> {

                llState.value!!.navNodes = llAction.navNodes

                llState.value!!.navEdges = llAction.navEdges
            }
            is LLAction.SetNavEdgesFiltered -> {

                llState.value!!.navEdgesFiltered = llAction.navEdgesFiltered
            }
            is LLAction.SetNavAccessibilityType -> {

                llState.value!!.navAccessibilityType = llAction.navAccessibilityType
            }
            is LLAction.SetSelectedQueueSubtypes -> {

                llState.value!!.selectedQueueSubtypes = llAction.selectedQueueSubtypes
            }
            LLAction.LevelsSelectorInitializeStart -> {

                llState.value!!.isLevelsSelectorInitializeInProgress.value = true
            }
            LLAction.LevelsSelectorInitializeFinish -> {

                llState.value!!.isLevelsSelectorInitializeInProgress.value = false
            }
            LLAction.ShowLevelsSelectorStart -> {

                llState.value!!.isShowLevelsSelectorInProgress.value = true
            }
            LLAction.ShowLevelsSelectorFinish -> {

                // displayed is set on Finish for show but on Start for hide, so the flag reads
                // false during a hide and becomes true only after a show completes.
                llState.value!!.levelsSelectorDisplayed = true

                llState.value!!.isShowLevelsSelectorInProgress.value = false
            }
            LLAction.HideLevelsSelectorStart -> {

                llState.value!!.levelsSelectorDisplayed = false

                llState.value!!.isHideLevelsSelectorInProgress.value = true
            }
            LLAction.HideLevelsSelectorFinish -> {

                llState.value!!.isHideLevelsSelectorInProgress.value = false
            }
            LLAction.HighlightSelectedLevelStart -> {

                llState.value!!.isHighlightSelectedLevelInProgress.value = true
            }
            LLAction.HighlightSelectedLevelFinish -> {

                llState.value!!.isHighlightSelectedLevelInProgress.value = false
            }
            LLAction.DisableLevelsSelectorButtonStart -> {

                llState.value!!.isDisableLevelsSelectorButtonInProgress.value = true
            }
            LLAction.DisableLevelsSelectorButtonFinish -> {

                llState.value!!.isDisableLevelsSelectorButtonInProgress.value = false
            }
            LLAction.EnableLevelsSelectorButtonStart -> {

                llState.value!!.isEnableLevelsSelectorButtonInProgress.value = true
            }
            LLAction.EnableLevelsSelectorButtonFinish -> {

                llState.value!!.isEnableLevelsSelectorButtonInProgress.value = false
            }
            LLAction.InitSearchViewStart -> {

                llState.value!!.isInitSearchViewInProgress.value = true
            }
            LLAction.InitSearchViewFinish -> {

                llState.value!!.isInitSearchViewInProgress.value = false
            }
            LLAction.ShowSearchViewStart -> {

                llState.value!!.isShowSearchViewInProgress.value = true
            }
            LLAction.ShowSearchViewFinish -> {

                llState.value!!.isShowSearchViewInProgress.value = false
            }
            LLAction.HideSearchViewStart -> {

                llState.value!!.isHideSearchViewInProgress.value = true
            }
            LLAction.HideSearchViewFinish -> {

                llState.value!!.isHideSearchViewInProgress.value = false
            }
            LLAction.MaximizeSearchViewStart -> {

                llState.value!!.isMaximizeSearchViewInProgress.value = true
            }
            LLAction.MaximizeSearchViewFinish -> {

                llState.value!!.maximizedSearchScreenDisplayed = true

                llState.value!!.isMaximizeSearchViewInProgress.value = false
            }
            LLAction.HalfExpandSearchViewStart -> {

                llState.value!!.isHalfExpandSearchViewInProgress.value = true
            }
            LLAction.HalfExpandSearchViewFinish -> {

                llState.value!!.isHalfExpandSearchViewInProgress.value = false
            }
            LLAction.MinimizeSearchViewStart -> {

                llState.value!!.maximizedSearchScreenDisplayed = false

                llState.value!!.isMinimizeSearchViewInProgress.value = true
            }
            LLAction.MinimizeSearchViewFinish -> {

                llState.value!!.isMinimizeSearchViewInProgress.value = false
            }
            LLAction.SetSearchViewMaximized -> {

                llState.value!!.maximizedSearchScreenDisplayed = true
            }
            LLAction.SetSearchViewHalfExpanded, LLAction.SetSearchViewMinimized -> {

                llState.value!!.maximizedSearchScreenDisplayed = false
            }
            is LLAction.SetSearchInputFocused -> {

                llState.value!!.searchInputFocused = llAction.isFocused
            }
            is LLAction.SetQueryStart -> {

                // preventSearchSideEffect stays set until SetQueryFinish clears it.
                // initializeSideEffect sets it to true so the empty startup query runs no search.
                llState.value!!.query = llAction.query

                llState.value!!.preventSearchSideEffect = llAction.preventSearchSideEffect

                llState.value!!.isSetQueryInProgress.value = true
            }
            LLAction.SetQueryFinish -> {

                llState.value!!.preventSearchSideEffect = false

                llState.value!!.isSetQueryInProgress.value = false
            }
            is LLAction.ProximitySearchStart -> {

                llState.value!!.proximitySearchQuery = llAction.proximitySearchQuery

                llState.value!!.query = llAction.proximitySearchQuery.query

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    proximitySearchSideEffect()
                }
            }
            LLAction.ProximitySearchFinish -> {

                // This class does not have an in progress member
            }
            is LLAction.SetSearchResults -> {

                llState.value!!.searchSuggestions = llAction.searchSuggestions

                llState.value!!.suggestedLocations = llAction.suggestedLocations
            }
            is LLAction.ShowSearchResultsStart -> {

                llState.value!!.isShowSearchResultsInProgress.value = true
            }
            LLAction.ShowSearchResultsFinish -> {

                llState.value!!.isShowSearchResultsInProgress.value = false
            }
            is LLAction.ShowSearchResultsForNavigationInputStart -> {

                llState.value!!.isShowSearchResultsForNavigationInputInProgress.value = true
            }
            LLAction.ShowSearchResultsForNavigationInputFinish -> {

                llState.value!!.isShowSearchResultsForNavigationInputInProgress.value = false
            }
            LLAction.ShowAboutDialogStart -> {

                llState.value!!.isShowAboutDialogInProgress.value = true
            }
            LLAction.ShowAboutDialogFinish -> {

                llState.value!!.isShowAboutDialogInProgress.value = false
            }
            LLAction.HideAboutDialogStart -> {

                llState.value!!.isHideAboutDialogInProgress.value = true
            }
            LLAction.HideAboutDialogFinish -> {

                llState.value!!.isHideAboutDialogInProgress.value = false
            }
            is LLAction.ChangeLevelStart -> {

                // A null level clears selectedBuilding and keeps the current renderedOrdinal; the
                // side effect then returns at once if no level is selected.
                llState.value!!.selectedBuilding = llAction.level?.building

                llAction.level?.apply {

                    llState.value!!.renderedOrdinal = this.ordinal
                }

                // ChangeLevelFinish is dispatched after the side effect, whether or not it
                // returned early; an exception in the side effect skips it.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    changeLevelsSideEffect()

                    dispatchAction(LLAction.ChangeLevelFinish)
                }
            }
            LLAction.ChangeLevelFinish -> {

                // There is no isChangeLevelInProgress to reset
            }
            LLAction.RenderCurrentOrdinalStart -> {

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    // Waits until any earlier render has finished, so renders run one at a time;
                    // RenderCurrentOrdinalFinish lowers the flag.
                    while(llState.value!!.isRenderCurrentOrdinalInProgress.value!!) {

                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.isRenderCurrentOrdinalInProgress.value = true
                }
            }
            LLAction.RenderCurrentOrdinalFinish -> {

                llState.value!!.isRenderCurrentOrdinalInProgress.value = false
            }
            is LLAction.PanStart -> {

                // Waits while an earlier pan is in progress, so pans apply one at a time.
                // viewModelScope runs on the single main thread, and nothing suspends between the
                // last check and raising the flag, so two waiting pans cannot both pass at once.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isPanInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    // Counts pans that have started but not finished; PanFinish decrements it.
                    llState.value!!.pansInProgress++
                    llState.value!!.panLatLng = llAction.panLatLng
                    llState.value!!.doAnimateCamera = llAction.doAnimate

                    llState.value!!.isPanInProgress.value = true
                }
            }
            LLAction.PanFinish -> {

                // Waits until the matching Start has raised the flag, so a Finish reduced before
                // its Start's coroutine got through is not lost. It then clears the target and
                // animation flag and lowers the pan flag.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (!llState.value!!.isPanInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.pansInProgress--
                    llState.value!!.panLatLng = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isPanInProgress.value = false
                }
            }
            is LLAction.ZoomStart -> {

                // Same one-at-a-time pattern as pan, for the zoom radius.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isZoomInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.zoomsInProgress++
                    llState.value!!.zoomRadius = llAction.zoomRadius
                    llState.value!!.doAnimateCamera = llAction.doAnimate

                    llState.value!!.isZoomInProgress.value = true
                }
            }
            LLAction.ZoomFinish -> {

                // Like PanFinish, this waits for its Start to raise the flag before clearing the
                // radius and lowering the flag.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (!llState.value!!.isZoomInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.zoomsInProgress--
                    llState.value!!.zoomRadius = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isZoomInProgress.value = false
                }
            }
            is LLAction.PanAndZoomStart -> {

                // Same pattern, but pan-and-zoom has its own flag and counter, so it does not wait
                // for a plain pan or zoom.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isPanAndZoomInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.panAndZoomsInProgress++
                    llState.value!!.panLatLng = llAction.panLatLng
                    llState.value!!.zoomRadius = llAction.zoomRadius
                    llState.value!!.doAnimateCamera = llAction.doAnimate

                    llState.value!!.isPanAndZoomInProgress.value = true
                }
            }
            LLAction.PanAndZoomFinish -> {

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (!llState.value!!.isPanAndZoomInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.panAndZoomsInProgress--
                    llState.value!!.panLatLng = null
                    llState.value!!.zoomRadius = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isPanAndZoomInProgress.value = false
                }
            }
            is LLAction.PanAndZoomAndSetHeadingStart -> {

                // Same pattern again, with heading added to the pan target and zoom radius.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isPanAndZoomAndSetHeadingInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.panAndZoomsAndSetHeadingsInProgress++
                    llState.value!!.panLatLng = llAction.panLatLng
                    llState.value!!.zoomRadius = llAction.zoomRadius
                    llState.value!!.heading = llAction.heading
                    llState.value!!.doAnimateCamera = llAction.doAnimate

                    llState.value!!.isPanAndZoomAndSetHeadingInProgress.value = true
                }
            }
            LLAction.PanAndZoomAndSetHeadingFinish -> {

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (!llState.value!!.isPanAndZoomAndSetHeadingInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.panAndZoomsAndSetHeadingsInProgress--
                    llState.value!!.panLatLng = null
                    llState.value!!.zoomRadius = null
                    llState.value!!.heading = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isPanAndZoomAndSetHeadingInProgress.value = false
                }
            }
            is LLAction.SetHeadingStart -> {

                // Same pattern, for heading alone.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isSetHeadingInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.setHeadingsInProgress++
                    llState.value!!.heading = llAction.heading
                    llState.value!!.doAnimateCamera = llAction.doAnimate

                    llState.value!!.isSetHeadingInProgress.value = true
                }
            }
            LLAction.SetHeadingFinish -> {

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (!llState.value!!.isSetHeadingInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.setHeadingsInProgress--
                    llState.value!!.heading = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isSetHeadingInProgress.value = false
                }
            }
            is LLAction.FitBoundsStart -> {

                // Same pattern for fitting bounds; the points to fit are kept until
                // FitBoundsFinish clears them.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isFitPOIBoundsInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.fitPOIBoundsInProgress++
                    llState.value!!.zoomBoundsLatLngs = llAction.latLngs
                    llState.value!!.doAnimateCamera = llAction.doAnimate

                    llState.value!!.isFitPOIBoundsInProgress.value = true
                }
            }
            LLAction.FitBoundsFinish -> {

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (!llState.value!!.isFitPOIBoundsInProgress.value!!) {
                        delay(STANDARD_DELAY_FOR_COROUTINES_WHILE_LOOPS)
                    }

                    llState.value!!.fitPOIBoundsInProgress--
                    llState.value!!.zoomBoundsLatLngs = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isFitPOIBoundsInProgress.value = false
                }
            }
            LLAction.UpdateMainLevelStatusStart -> {

                llState.value!!.isUpdateMainLevelStatusInProgress.value = true
            }
            LLAction.UpdateMainLevelStatusFinish -> {

                llState.value!!.isUpdateMainLevelStatusInProgress.value = false
            }
            LLAction.UpdateNavigationLevelStatusStart -> {

                llState.value!!.isUpdateNavigationLevelStatusInProgress.value = true
            }
            LLAction.UpdateNavigationLevelStatusFinish -> {

                llState.value!!.isUpdateNavigationLevelStatusInProgress.value = false
            }
            is LLAction.HighlightPOIsStart -> {

                // Highlighted POIs are kept until DehighlightPOIsStart clears them.
                llState.value!!.highlightedPOIs = llAction.pois

                llState.value!!.isHighlightPOIsInProgress.value = true
            }
            LLAction.HighlightPOIsFinish -> {

                llState.value!!.isHighlightPOIsInProgress.value = false
            }
            LLAction.DehighlightPOIsStart -> {

                llState.value!!.highlightedPOIs = null

                llState.value!!.isDehighlightPOIsInProgress.value = true
            }
            LLAction.DehighlightPOIsFinish -> {

                llState.value!!.isDehighlightPOIsInProgress.value = false
            }
            LLAction.DehighlightPOIPolygonsStart -> {

                llState.value!!.highlightedPOIPolygons = null

                llState.value!!.isDehighlightPOIPolygonsInProgress.value = true
            }
            LLAction.DehighlightPOIPolygonsFinish -> {

                llState.value!!.isDehighlightPOIPolygonsInProgress.value = false
            }
            is LLAction.HighlightPOIPolygonsStart -> {

                llState.value!!.highlightedPOIPolygons = llAction.pois

                llState.value!!.isHighlightPOIPolygonsInProgress.value = true
            }
            LLAction.HighlightPOIPolygonsFinish -> {

                llState.value!!.isHighlightPOIPolygonsInProgress.value = false
            }
            is LLAction.SetSearchResultPOIs -> {

                llState.value!!.searchResultPOIs = llAction.searchResultPOIs
            }
            LLAction.ClearSearchInputFieldStart -> {

                // Clearing the search input drops both the plain query and the proximity query.
                llState.value!!.proximitySearchQuery = null

                llState.value!!.query = null

                llState.value!!.isClearSearchInputFieldInProgress.value = true
            }
            LLAction.ClearSearchInputFieldFinish -> {

                llState.value!!.isClearSearchInputFieldInProgress.value = false
            }
            LLAction.ShowMoreResultsIndicatorStart -> {

                llState.value!!.isShowMoreResultsIndicatorInProgress.value = true
            }
            LLAction.ShowMoreResultsIndicatorFinish -> {

                llState.value!!.isShowMoreResultsIndicatorInProgress.value = false
            }
            LLAction.HideMoreResultsIndicatorStart -> {

                llState.value!!.isHideMoreResultsIndicatorInProgress.value = true
            }
            LLAction.HideMoreResultsIndicatorFinish -> {

                llState.value!!.isHideMoreResultsIndicatorInProgress.value = false
            }
            LLAction.ShowMoreResultsTooltipStart -> {

                llState.value!!.isShowMoreResultsTooltipInProgress.value = true
            }
            LLAction.ShowMoreResultsTooltipFinish -> {

                llState.value!!.isShowMoreResultsTooltipInProgress.value = false
            }
            LLAction.HideMoreResultsTooltipStart -> {

                llState.value!!.isHideMoreResultsTooltipInProgress.value = true
            }
            LLAction.HideMoreResultsTooltipFinish -> {

                llState.value!!.isHideMoreResultsTooltipInProgress.value = false
            }
            is LLAction.AddSearchSuggestionsToRecentSearches -> {

                // Recent searches are updated and saved at once, inside the reducer rather than in
                // a side effect coroutine.
                llState.value!!.recentSearches = maybePrependToRecentSearches(
                    llAction.searchSuggestions,
                    llState.value!!.recentSearches
                )

                saveRecentSearchesSideEffect()
            }
            LLAction.ShowNavigationInputStart -> {

                // The directions button path fetches directions automatically, is not an API call,
                // and sets the referrer to directionsButton.
                recordShowNavigationInput(true, false)

                llState.value!!.referrerDirections = "directionsButton"

                llState.value!!.isShowNavigationInputInProgress.value = true
            }
            is LLAction.ShowNavigationInputFromPOIViewStart -> {

                recordShowNavigationInput(true, false)

                // Remembers the POI, so the next PopulatePOIViewStart returns to it without adding
                // it to recent searches again.
                llState.value!!.poiToShowUponReturnToPOIView = llAction.poiToShowUponReturnToPOIView

                llState.value!!.referrerDirections = "entityView"

                llState.value!!.isShowNavigationInputFromPOIViewInProgress.value = true
            }
            LLAction.ShowNavigationInputFromBackTapStart -> {

                // Returning with back does not fetch directions automatically, and leaves
                // referrerDirections unchanged.
                recordShowNavigationInput(false, false)

                llState.value!!.isShowNavigationInputFromBackTapInProgress.value = true
            }
            LLAction.ShowNavigationInputForShowDirectionsAPI -> {

                recordShowNavigationInput(true,true)

                llState.value!!.referrerDirections = null // since calling API
            }
            LLAction.ShowNavigationInputFinish -> {

                llState.value!!.isShowNavigationInputInProgress.value = false
            }
            LLAction.ShowNavigationInputFromPOIViewFinish -> {

                llState.value!!.isShowNavigationInputFromPOIViewInProgress.value = false
            }
            LLAction.ShowNavigationInputFromBackTapFinish -> {

                llState.value!!.isShowNavigationInputFromBackTapInProgress.value = false
            }
            LLAction.HideNavigationInputStart -> {

                llState.value!!.navigationInputDisplayed = false

                llState.value!!.isHideNavigationInputInProgress.value = true
            }
            LLAction.HideNavigationInputFinish -> {

                llState.value!!.isHideNavigationInputInProgress.value = false
            }
            is LLAction.SetPOIViewDisplayed -> {

                llState.value!!.isPOIViewDisplayed = llAction.isDisplayed
            }
            LLAction.ShowPOIViewStart -> {

                llState.value!!.isShowPOIViewInProgress.value = true
            }
            LLAction.ShowPOIViewFinish -> {

                llState.value!!.isShowPOIViewInProgress.value = false
            }
            LLAction.HidePOIViewStart -> {

                llState.value!!.isHidePOIViewInProgress.value = true
            }
            LLAction.HidePOIViewFinish -> {

                llState.value!!.isHidePOIViewInProgress.value = false
            }
            is LLAction.PopulatePOIViewStart -> {

                // Stores the selected POI and adds it to recent searches, unless this populate is
                // the return from the navigation input; in that case the return marker is cleared
                // instead. Recent searches are saved in both cases, and an entity view is logged
                // with the action's referrer.
                llState.value!!.selectedPOI = llAction.poi

                llState.value!!.isPopulatePOIViewInProgress.value = true

                if(llState.value!!.poiToShowUponReturnToPOIView == null) {

                    llState.value!!.recentSearches = maybePrependToRecentSearches(
                        SearchResultPOI(llAction.poi),
                        llState.value!!.recentSearches
                    )
                }
                else {

                    llState.value!!.poiToShowUponReturnToPOIView = null
                }

                saveRecentSearchesSideEffect()

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsEntityViewSideEffect(llAction.referrer, llAction.isUserInitiated)
                }
            }
            LLAction.PopulatePOIViewFinish -> {

                llState.value!!.isPopulatePOIViewInProgress.value = false
            }
            LLAction.HalfExpandPOIViewStart -> {

                llState.value!!.isHalfExpandPOIViewInProgress.value = true
            }
            LLAction.HalfExpandPOIViewFinish -> {

                llState.value!!.isHalfExpandPOIViewInProgress.value = false
            }
            is LLAction.SetOriginStart -> {

                llState.value!!.origin = llAction.origin

                llState.value!!.isSetOriginInProgress.value = true
            }
            LLAction.SetOriginFinish -> {

                llState.value!!.isSetOriginInProgress.value = false
            }
            is LLAction.SetDestinationStart -> {

                llState.value!!.destination = llAction.destination

                llState.value!!.isSetDestinationInProgress.value = true
            }
            LLAction.SetDestinationFinish -> {

                llState.value!!.isSetDestinationInProgress.value = false
            }
            LLAction.SwapOriginAndDestinationStart -> {

                val intermediate: LLLocation? = llState.value!!.origin

                llState.value!!.origin = llState.value!!.destination

                llState.value!!.destination = intermediate

                llState.value!!.isSwapOriginAndDestinationInProgress.value = true
            }
            LLAction.SwapOriginAndDestinationFinish -> {

                llState.value!!.isSwapOriginAndDestinationInProgress.value = false
            }
            is LLAction.SetCurrentLocationStart -> {

                val oldLocation = llState.value!!.currentLocation

                val newLocation = llAction.location

                // The old location is captured before it is overwritten. It becomes
                // previousLocation and lets the analytics side effect measure how far the user
                // moved.
                llState.value!!.previousLocation = oldLocation

                llState.value!!.currentLocation = newLocation

                llState.value!!.isSetCurrentLocationInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsUserPositionSideEffect(llAction.userPositionSource, oldLocation, newLocation)
                }
            }
            LLAction.SetCurrentLocationFinish -> {

                llState.value!!.isSetCurrentLocationInProgress.value = false
            }
            is LLAction.CalculateWalkTimesStart -> {

                llState.value!!.isCalculateWalkTimesInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    calculateWalkTimesSideEffect(llAction)
                }
            }
            is LLAction.CalculateWalkTimesFinish -> {

                // Walk times are stored before the side effect runs, since the side effect
                // rebuilds the views from state. The flag is lowered right after the launch, not
                // when the rebuild ends.
                llState.value!!.currentWalkTimes = llAction.currentWalkTimes

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    calculateWalkTimesSideEffect(llAction)
                }

                llState.value!!.isCalculateWalkTimesInProgress.value = false
            }
            LLAction.ShowRelevantToMeStart -> {

                llState.value!!.isShowRelevantToMeInProgress.value = true
            }
            LLAction.ShowRelevantToMeFinish -> {

                llState.value!!.isShowRelevantToMeInProgress.value = false
            }
            LLAction.HideRelevantToMeStart -> {

                llState.value!!.isHideRelevantToMeInProgress.value = true
            }
            LLAction.HideRelevantToMeFinish -> {

                llState.value!!.isHideRelevantToMeInProgress.value = false
            }
            LLAction.ShowFollowMeModeButtonStart -> {

                llState.value!!.isShowFollowMeModeButtonInProgress.value = true
            }
            LLAction.ShowFollowMeModeButtonFinish -> {

                llState.value!!.isShowFollowMeModeButtonInProgress.value = false
            }
            LLAction.HideFollowMeModeButtonStart -> {

                llState.value!!.isHideFollowMeModeButtonInProgress.value = true
            }
            LLAction.HideFollowMeModeButtonFinish -> {

                llState.value!!.isHideFollowMeModeButtonInProgress.value = false
            }
            is LLAction.SetFollowMeModeStart -> {

                llState.value!!.followMeMode = llAction.active

                llState.value!!.isSetFollowMeModeInProgress.value = true
            }
            LLAction.SetFollowMeModeFinish -> {

                llState.value!!.isSetFollowMeModeInProgress.value = false
            }
            is LLAction.SetMarkers -> {

                llState.value!!.markers = llAction.markers
            }
            LLAction.ShowMarkersStart -> {

                llState.value!!.isShowMarkersInProgress.value = true
            }
            LLAction.ShowMarkersFinish -> {

                llState.value!!.isShowMarkersInProgress.value = false
            }
            LLAction.HideMarkersStart -> {

                llState.value!!.isHideMarkerInProgress.value = true
            }
            LLAction.HideMarkersFinish -> {

                llState.value!!.isHideMarkerInProgress.value = false
            }
            is LLAction.SetCustomBadges -> {

                llState.value!!.customBadges = llAction.customBadges
            }
            LLAction.ShowCustomBadgesStart -> {

                // The flag is set before the cached geometry for the rendered ordinal is dropped,
                // so the re-render picks up badges. ShowCustomBadgesFinish is dispatched after the
                // render.
                llState.value!!.areCustomBadgesShown = true

                removeMapboxFeatureCollectionForCurrentOrdinal()

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    renderOrdinal(getRenderedOrdinal())

                    dispatchAction(LLAction.ShowCustomBadgesFinish)
                }
            }
            LLAction.ShowCustomBadgesFinish -> {

                // No need to set any state flag
            }
            LLAction.HideCustomBadgesStart -> {

                // Same as showing, but with the flag cleared, so the re-render leaves badges out.
                llState.value!!.areCustomBadgesShown = false

                removeMapboxFeatureCollectionForCurrentOrdinal()

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    renderOrdinal(getRenderedOrdinal())

                    dispatchAction(LLAction.HideCustomBadgesFinish)
                }
            }
            LLAction.HideCustomBadgesFinish -> {

                // No need to set any state flag
            }
            LLAction.RemoveNavigationLinesStart -> {

                llState.value!!.isRemoveNavigationLinesInProgress.value = true
            }
            LLAction.RemoveNavigationLinesFinish -> {

                llState.value!!.isRemoveNavigationLinesInProgress.value = false
            }
            is LLAction.CalculateNavPathStart -> {

                // Raises the shared in-progress flag plus one flag per kind of calculation. Each
                // Start launches its side effect, and the recalculations go through
                // recalculateNavPathAndNavSegmentsSideEffect.
                llState.value!!.isCalculateNavPathInProgress.value = true

                when (llAction) {

                    LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart -> {

                        llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.value = true

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            calculateNavPathAndNavSegmentsSideEffect(llAction)
                        }
                    }
                    LLAction.CalculateNavPathForDirectionsSummaryStart -> {

                        llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.value = true

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            calculateNavPathAndNavSegmentsSideEffect(llAction)
                        }

                        // Selected queue subtypes are saved when the directions summary is
                        // requested, so the choice is restored at the next startup.
                        saveSelectedQueueSubtypesSideEffect()
                    }
                    LLAction.RecalculateNavPathForDirectionsSummaryStart -> {

                        llState.value!!.isRecalculateNavPathForDirectionsSummaryInProgress.value = true

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            recalculateNavPathAndNavSegmentsSideEffect(llAction)
                        }
                    }
                    LLAction.RecalculateNavPathForRouteGuidanceStart -> {

                        llState.value!!.isRecalculateNavPathForRouteGuidanceInProgress.value = true

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            recalculateNavPathAndNavSegmentsSideEffect(llAction)
                        }
                    }
                    LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIStart -> {

                        llState.value!!.isCalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIInProgress.value = true

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            calculateNavPathAndNavSegmentsSideEffect(llAction)
                        }
                    }
                    LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart -> {

                        llState.value!!.isCalculateNavPathForRouteGuidanceForShowDirectionsAPIInProgress.value = true

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            calculateNavPathAndNavSegmentsSideEffect(llAction)
                        }
                    }
                    else -> throw IllegalArgumentException("Unhandled action |$llAction| in handling of CalculateNavPathStart")
                }
            }
            is LLAction.CalculateNavPathFinish -> {

                // For every Finish, paths and segments are stored through
                // setNavPathAndMaybeToggleNavAccessibilityType before the side effect is launched,
                // so the side effect decides from the new results.
                llState.value!!.isCalculateNavPathInProgress.value = false

                when (llAction) {
                    is LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish -> {

                        setNavPathAndMaybeToggleNavAccessibilityType(llAction)

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            calculateNavPathAndNavSegmentsSideEffect(llAction)
                        }

                        llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.value = false
                    }
                    is LLAction.CalculateNavPathForDirectionsSummaryFinish,
                    is LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIFinish -> {

                        setNavPathAndMaybeToggleNavAccessibilityType(llAction)

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            calculateNavPathAndNavSegmentsSideEffect(llAction)
                        }

                        when (llAction) {
                            is LLAction.CalculateNavPathForDirectionsSummaryFinish ->
                                llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.value =
                                    false

                            is LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIFinish ->
                                llState.value!!.isCalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIInProgress.value =
                                    false

                            else -> throw IllegalArgumentException("Unhandled action |$llAction| in code for setting MutableLiveData InProgress to false")
                        }
                    }
                    is LLAction.RecalculateNavPathForDirectionsSummaryFinish -> {

                        setNavPathAndMaybeToggleNavAccessibilityType(llAction)

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            recalculateNavPathAndNavSegmentsSideEffect(llAction)
                        }

                        llState.value!!.isRecalculateNavPathForDirectionsSummaryInProgress.value = false
                    }
                    is LLAction.RecalculateNavPathForRouteGuidanceFinish -> {

                        setNavPathAndMaybeToggleNavAccessibilityType(llAction)

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            recalculateNavPathAndNavSegmentsSideEffect(llAction)
                        }

                        llState.value!!.isRecalculateNavPathForRouteGuidanceInProgress.value = false
                    }
                    is LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish -> {

                        setNavPathAndMaybeToggleNavAccessibilityType(llAction)

                        // The Show Directions API flow for route guidance logs its directions
                        // event here. The summary flows log it from
                        // RenderNavigationDirectionsSummaryMapStart.
                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            logAnalyticsDirectionsEventSideEffect()
                        }

                        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                            calculateNavPathAndNavSegmentsSideEffect(llAction)
                        }

                        llState.value!!.isCalculateNavPathForRouteGuidanceForShowDirectionsAPIInProgress.value = false
                    }
                    else -> throw IllegalArgumentException("Unhandled action |$llAction| in handling of CalculateNavPathFinish")
                }
            }
            LLAction.ShowNavigationSecurityLaneSelectionStart -> {

                llState.value!!.securityLaneSelectionDisplayed = true

                llState.value!!.isShowNavigationSecurityLaneSelectionInProgress.value = true
            }
            LLAction.ShowNavigationSecurityLaneSelectionFinish -> {

                llState.value!!.isShowNavigationSecurityLaneSelectionInProgress.value = false
            }
            LLAction.HideNavigationSecurityLaneSelectionStart -> {

                llState.value!!.securityLaneSelectionDisplayed = false

                llState.value!!.isHideNavigationSecurityLaneSelectionInProgress.value = true
            }
            LLAction.HideNavigationSecurityLaneSelectionFinish -> {

                llState.value!!.isHideNavigationSecurityLaneSelectionInProgress.value = false
            }
            LLAction.ShowNavigationNoRouteFoundDialogStart -> {

                llState.value!!.isShowNavigationNoRouteFoundDialogInProgress.value = true
            }
            LLAction.ShowNavigationNoRouteFoundDialogFinish -> {

                llState.value!!.isShowNavigationNoRouteFoundDialogInProgress.value = false
            }
            LLAction.HideNavigationNoRouteFoundDialogStart -> {

                llState.value!!.isHideNavigationNoRouteFoundDialogInProgress.value = true
            }
            LLAction.HideNavigationNoRouteFoundDialogFinish -> {

                llState.value!!.isHideNavigationNoRouteFoundDialogInProgress.value = false
            }
            is LLAction.ShowNavigationDirectionsSummaryStart -> {

                llState.value!!.directionsSummaryDisplayed = true

                // Opening the summary restarts at the first segment and adds the POI ends of the
                // route to recent searches. Both ends must be set, as the !! checks require.
                llState.value!!.navSegmentIndex = 0
                var recentSearches: List<SearchResult> = llState.value!!.recentSearches
                // If destination is a POI prepend it to recent searches
                if (llState.value!!.destination!! is POI) {

                    recentSearches = maybePrependToRecentSearches(
                        SearchResultPOI(llState.value!!.destination as POI),
                        recentSearches
                    )
                }
                // If origin is a POI prepend it to recent searches
                if (llState.value!!.origin!! is POI) {

                    recentSearches = maybePrependToRecentSearches(
                        SearchResultPOI(llState.value!!.origin as POI),
                        recentSearches
                    )
                }
                // All additions are collected in recentSearches and written once. Saving happens after that
                // write, so it sees the final list.
                llState.value!!.recentSearches = recentSearches

                llState.value!!.isShowNavigationDirectionsSummaryInProgress.value = true

                saveRecentSearchesSideEffect()
            }
            LLAction.ShowNavigationDirectionsSummaryFinish -> {

                llState.value!!.isShowNavigationDirectionsSummaryInProgress.value = false
            }
            LLAction.HideNavigationDirectionsSummaryStart -> {

                llState.value!!.directionsSummaryDisplayed = false

                llState.value!!.isHideNavigationDirectionsSummaryInProgress.value = true
            }
            LLAction.HideNavigationDirectionsSummaryFinish -> {

                llState.value!!.isHideNavigationDirectionsSummaryInProgress.value = false
            }
            LLAction.PopulateNavigationDirectionsSummaryStart -> {

                llState.value!!.isPopulateNavigationDirectionsSummaryInProgress.value = true
            }
            LLAction.PopulateNavigationDirectionsSummaryFinish -> {

                llState.value!!.isPopulateNavigationDirectionsSummaryInProgress.value = false
            }
            LLAction.RenderNavigationDirectionsSummaryMapStart -> {

                llState.value!!.isRenderNavigationDirectionsSummaryMapInProgress.value = true

                // Directions are logged when the summary map starts rendering.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsDirectionsEventSideEffect()
                }
            }
            LLAction.RenderNavigationDirectionsSummaryMapFinish -> {

                llState.value!!.isRenderNavigationDirectionsSummaryMapInProgress.value = false
            }
            LLAction.ToggleNavAccessibilityStart -> {

                // Flips between the two accessibility types and saves the new choice at once.
                llState.value!!.navAccessibilityType = NavAccessibilityType.getOppositeNavAccessibilityType(
                    llState.value!!.navAccessibilityType
                )

                llState.value!!.isToggleNavAccessibilityInProgress.value = true

                saveNavAccessibilityTypeSideEffect()
            }
            LLAction.ToggleNavAccessibilityFinish -> {

                llState.value!!.isToggleNavAccessibilityInProgress.value = false
            }
            LLAction.ShowNavigationRouteGuidanceStart -> {

                llState.value!!.routeGuidanceDisplayed = true

                // Route guidance always starts at the first segment.
                llState.value!!.navSegmentIndex = 0

                llState.value!!.isShowNavigationRouteGuidanceInProgress.value = true
            }
            LLAction.ShowNavigationRouteGuidanceFinish -> {

                llState.value!!.isShowNavigationRouteGuidanceInProgress.value = false
            }
            LLAction.HideNavigationRouteGuidanceStart -> {

                llState.value!!.routeGuidanceDisplayed = false

                llState.value!!.isHideNavigationRouteGuidanceInProgress.value = true
            }
            LLAction.HideNavigationRouteGuidanceFinish -> {

                llState.value!!.isHideNavigationRouteGuidanceInProgress.value = false
            }
            LLAction.PopulateNavigationRouteGuidanceStart -> {

                llState.value!!.isPopulateNavigationRouteGuidanceInProgress.value = true
            }
            LLAction.PopulateNavigationRouteGuidanceFinish -> {

                llState.value!!.isPopulateNavigationRouteGuidanceInProgress.value = false
            }
            is LLAction.RenderNavigationRouteGuidanceMapStart -> {

                llState.value!!.isRenderNavigationRouteGuidanceMapInProgress.value = true
            }
            LLAction.RenderNavigationRouteGuidanceMapFinish -> {

                llState.value!!.isRenderNavigationRouteGuidanceMapInProgress.value = false
            }
            is LLAction.ShowNavigationStepXStart -> {

                llState.value!!.navSegmentIndex = llAction.navSegmentIndex

                llState.value!!.isShowNavigationStepXInProgress.value = true
            }
            LLAction.ShowNavigationStepXFinish -> {

                llState.value!!.isShowNavigationStepXInProgress.value = false
            }
            LLAction.InitGrabFoodOrderingStart -> {

                llState.value!!.isInitGrabFoodOrderingInProgress.value = true
            }
            LLAction.InitGrabFoodOrderingFinish -> {

                llState.value!!.isInitGrabFoodOrderingInProgress.value = false
            }
            LLAction.ShowGrabForVenueStart -> {

                // A Grab tap for the whole venue logs with referrer customActions; the branch for
                // the selected POI uses entityView.
                llState.value!!.isShowGrabForVenueInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsExternalActionGrabEventSideEffect("customActions")
                }
            }
            LLAction.ShowGrabForVenueFinish -> {

                llState.value!!.isShowGrabForVenueInProgress.value = false
            }
            LLAction.ShowGrabForSelectedPOIStart -> {

                llState.value!!.isShowGrabForSelectedPOIInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsExternalActionGrabEventSideEffect("entityView")
                }
            }
            LLAction.ShowGrabForSelectedPOIFinish -> {

                llState.value!!.isShowGrabForSelectedPOIInProgress.value = false
            }
            is LLAction.TapExternalActionWebSiteStart -> {

                // The URL is held in state only between Start and Finish; Finish clears it.
                llState.value!!.externalActionWebSiteURL = llAction.url

                llState.value!!.isTapExternalActionWebSiteInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsExternalActionWebSiteEventSideEffect(llAction.url)
                }
            }
            LLAction.TapExternalActionWebSiteFinish -> {

                llState.value!!.externalActionWebSiteURL = null

                llState.value!!.isTapExternalActionWebSiteInProgress.value = false
            }
            is LLAction.TapExternalActionPhoneStart -> {

                llState.value!!.externalActionPhoneNumber = llAction.phoneNumber

                llState.value!!.isTapExternalActionPhoneInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsExternalActionPhoneEventSideEffect(llAction.phoneNumber)
                }
            }
            LLAction.TapExternalActionPhoneFinish -> {

                llState.value!!.externalActionPhoneNumber = null

                llState.value!!.isTapExternalActionPhoneInProgress.value = false
            }
            is LLAction.TapExternalActionShopStart -> {

                llState.value!!.externalActionShopURL = llAction.url

                llState.value!!.isTapExternalActionShopInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsExternalActionShopEventSideEffect(llAction.url)
                }
            }
            LLAction.TapExternalActionShopFinish -> {

                llState.value!!.externalActionShopURL = null

                llState.value!!.isTapExternalActionShopInProgress.value = false
            }
            is LLAction.TapExternalActionMenuStart -> {

                llState.value!!.externalActionMenuURL = llAction.url

                llState.value!!.isTapExternalActionMenuInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsExternalActionMenuEventSideEffect(llAction.url)
                }
            }
            LLAction.TapExternalActionMenuFinish -> {

                llState.value!!.externalActionMenuURL = null

                llState.value!!.isTapExternalActionMenuInProgress.value = false
            }
            is LLAction.TapExternalActionExtraButtonStart -> {

                llState.value!!.isTapExternalActionExtraButtonInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsExternalActionExtraButtonEventSideEffect(llAction.label)
                }
            }
            LLAction.TapExternalActionExtraButtonFinish -> {

                llState.value!!.isTapExternalActionExtraButtonInProgress.value = false
            }
            is LLAction.ChangePositioningEnabledStart -> {

                llState.value!!.positioningEnabled = llAction.isEnabled

                llState.value!!.isChangePositioningEnabledInProgress.value = true
            }
            LLAction.ChangePositioningEnabledFinish -> {

                llState.value!!.isChangePositioningEnabledInProgress.value = false
            }
            is LLAction.LogSearchAnalyticsEvent -> {

                // Search events reach here either through the debouncer or directly from
                // maybeLogSearchAnalyticsEvent.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsSearchSideEffect(
                        llAction.searchQuery,
                        llAction.searchResultPOIs,
                        llAction.searchMethod,
                        llAction.isUserInitiated,
                        llAction.timestamp
                    )
                }
            }
            LLAction.ShowNewVenueVersionAvailableStart -> {

                llState.value!!.isShowNewVenueVersionAvailableInProgress.value = true
            }
            LLAction.ShowNewVenueVersionAvailableFinish -> {

                llState.value!!.isShowNewVenueVersionAvailableInProgress.value = false
            }
            LLAction.HideNewVenueVersionAvailableStart -> {

                llState.value!!.isHideNewVenueVersionAvailableInProgress.value = true
            }
            LLAction.HideNewVenueVersionAvailableFinish -> {

                llState.value!!.isHideNewVenueVersionAvailableInProgress.value = false
            }
            else -> {

                // Every start and finish action must be handled above
                if(isLLActionStart || llAction is LLActionFinish) {

                    // Actions that are neither Start nor Finish and have no branch are ignored. An
                    // unhandled Start or Finish throws, so a missing branch shows up at once.
                    throw IllegalArgumentException("dispatchAction called on unhandled LLAction |$llAction|")
                }
            }
        }

        // The Finish notification comes after the branch has run, so a listener sees the updated
        // state.
        if(llAction is LLActionFinish) {

            // Notify the async event listener that the action has finished
            llPrivateDI().onAsyncEventListener?.apply {

                onFinish(llAction)
            }
        }
    }

    /**
     * Creates the state from the injected initial state creator. It must run before any dispatch
     * or any getter here. Running it again replaces the LiveData, and observers of the old one are
     * left attached to it.
     */
    fun initLLViewModelState() {
        llState = MutableLiveData<LLState>(
            llPrivateDI().initialLLStateCreator.createInitialState()
        )
    }

    /**
     * Lets callers check whether initLLViewModelState has run, since reading an unset lateinit
     * throws.
     */
    fun llStateIsNotInitialized() =
        !::llState.isInitialized

    fun getActivityIsVisible() = activityIsVisible
    fun setActivityIsVisible(activityIsVisible: Boolean) {
        this.activityIsVisible = activityIsVisible
    }

    /**
     * Returns a new LatLng copied from the camera target, so changing the returned object leaves
     * cameraPosition untouched.
     */
    fun getMapboxCenter(): LatLng {
        val mapboxCameraCenter: CameraPosition = cameraPosition
        val mapboxCameraCenterTarget = mapboxCameraCenter.target
        return LatLng(
            mapboxCameraCenterTarget.latitude,
            mapboxCameraCenterTarget.longitude
        )
    }

    fun getRenderedOrdinal(): Int =
        llState.value!!.renderedOrdinal

    /**
     * Starts, at most once per view model, a loop that refreshes dynamic POIs at a fixed interval
     * while the screen is visible and a venue with POIs is loaded. The loop ends only when
     * viewModelScope is cancelled.
     */
    fun maybeBeginPollingForDynamicPOIs() {

        if (isPollingForDynamicPOIsInProgress) {
            return
        }
        isPollingForDynamicPOIsInProgress = true

        viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
            // Polls without end, waiting 15 seconds after every pass.
            while (true) {
                // llStateIsNotInitialized is checked first, so the loop never touches an
                // unassigned llState. Every skip path still waits a full polling interval before
                // it checks again.
                if (llStateIsNotInitialized() || activityIsVisible==false) {
                    delay(DYNAMIC_POIS_SYNCHRONIZER_POLLING_FREQUENCY_MILLIS)
                    continue
                }
                val localLLState = llState.value
                if (localLLState == null) {
                    delay(DYNAMIC_POIS_SYNCHRONIZER_POLLING_FREQUENCY_MILLIS)
                    continue
                }
                val localVenue: Venue? = localLLState.venue
                if (localVenue == null) {
                    delay(DYNAMIC_POIS_SYNCHRONIZER_POLLING_FREQUENCY_MILLIS)
                    continue
                }

                val localPOIsByID = localLLState.poisByID
                if (localPOIsByID == null) {
                    delay(DYNAMIC_POIS_SYNCHRONIZER_POLLING_FREQUENCY_MILLIS)
                    continue
                }

                // Only venues flagged with dynamic POIs are updated, and == true treats a null
                // flag as no.
                if (localVenue.hasDynamicPOIs==true) {
                    val accountID = llConfig().requireAccountID()
                    val venueID = localVenue.id
                    // The POI list is read from state again here, while poisByID comes from the
                    // snapshot checked above.
                    updateDynamicPOIs(
                        accountID = accountID,
                        venueID = venueID,
                        poisByID = localPOIsByID,
                        pois = llState.value!!.pois!!,
                        postUpdateFunction = { pois ->
                            withContext(Dispatchers.Main) { applyPolledPOIs(pois) }
                        }
                    )
                }
                delay(DYNAMIC_POIS_SYNCHRONIZER_POLLING_FREQUENCY_MILLIS)
            }
        }
    }

    /**
     * Logs only searches that have query text. When doPreventDebouncingAnalyticsEvents is false,
     * the event goes through debounceLogSearchAnalyticsEventFunction in a new coroutine; otherwise
     * LogSearchAnalyticsEvent is dispatched at once. The timestamp is taken here, when the search
     * happened, not when the event is finally sent.
     */
    fun maybeLogSearchAnalyticsEvent(
        proximitySearchQuery: ProximitySearchQuery,
        searchResultPOIs: List<SearchResultPOI>
    ) {
        if (proximitySearchQuery.query != null) {
            val logSearchAnalyticsEventAction = LLAction.LogSearchAnalyticsEvent(
                searchQuery = proximitySearchQuery.requireQuery(),
                searchResultPOIs = searchResultPOIs,
                searchMethod = proximitySearchQuery.searchMethod,
                isUserInitiated = proximitySearchQuery.isUserInitiated,
                timestamp = generateAnalyticsEventsTimestamp()
            )
            if (llConfig().doPreventDebouncingAnalyticsEvents==false) {
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                    debounceLogSearchAnalyticsEventFunction(
                        logSearchAnalyticsEventAction,
                        this
                    )
                }
            } else {
                dispatchAction(logSearchAnalyticsEventAction)
            }
        }
    }

    fun dispatchActionInitGrabFoodOrderingFinish() {
        dispatchAction(LLAction.InitGrabFoodOrderingFinish)
    }

    /**
     * Showing badges drops the cached geometry for the rendered ordinal and renders it again, as
     * the ShowCustomBadgesStart branch does.
     */
    fun dispatchActionShowCustomBadgesStart() {
        dispatchAction(LLAction.ShowCustomBadgesStart)
    }

}
