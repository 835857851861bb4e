package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModel
import com.dorvomex.sdk.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// This file shows part 6 of 9 of the class LLViewModel. It holds the private side-effect
// handlers: venue load logging, hiding main layouts, navigation accessibility, background
// preparation, proximity search and navigation path recalculation.
// Used here, declared in other parts:
//   fun dispatchAction(llAction: LLAction)
//   val llState
internal class LLViewModel : ViewModel() {
    private val llSharedPreferences =
        LLSharedPreferences()

    internal val searchController = SearchController(this)

    /**
     * This wraps the member function of the same name as a function value so it can be passed to
     * findShortestPathsForQueueSubtypesAndAccessibilityTypes as a callback.
     */
    private val cacheNavEdgesFilteredFunction: (Map<String, List<NavEdge>>) -> Unit = { navEdgesFiltered: Map<String, List<NavEdge>>
        -> this.cacheNavEdgesFilteredFunction(
        navEdgesFiltered
    )
    }

    /**
     * This is a function-value form of dispatchMultipleActions, used by the finish branches below.
     */
    private val dispatchMultipleActions: (List<LLAction>) -> Unit = { llActions: List<LLAction> ->
        this.dispatchMultipleActions(
            llActions
        )
    }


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

    private fun maybeHideMainLayouts() {
        // The search view is shown and half-expanded unless map controls are hidden by config.
        // Every panel below is hidden either way.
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

    private fun maybeReInitNavAccessibilityType() {
        val sharedPreferenceKey: Int =
            R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation
        val accessibilityPreferenceKeyExistsInSharedPreferences: Boolean =
            llSharedPreferences.sharedPreferenceForKeyExists(sharedPreferenceKey)
        // With no stored preference, the current accessibility type is left as it is. A stored
        // true maps to Accessible and false maps to Direct.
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

    private suspend fun prepareInBackgroundSideEffect() {
        // Progress is reported only at 0.0 and 1.0, with no intermediate steps. With no listener
        // set, nothing is reported.
        llPrivateDI().onBackgroundDownloadingProgressListener?.onProgressUpdate(
            0.0,
            "Start background download"
        )

        // The jobs are collected inside the scope and awaited after it has returned
        val deferreds = ArrayList<Deferred<Unit>>()
        // coroutineScope returns only after every async started inside it has finished. If one job
        // fails, its siblings are cancelled and the failure is rethrown here, so awaitAll below is
        // never reached in that case.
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
                    // The URL lookup runs on Dispatchers.IO, and the download call then runs in
                    // the scope's own context.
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
                async({
                    val tiles2DDataPakFileName: String = withContext(Dispatchers.IO) {
                        return@withContext getTiles2DDataPakUrl()
                    }
                    downloadDataXIfNotInCacheYet("tiles2DDataPakFileName", tiles2DDataPakFileName)
                })
            )
            deferreds.add(
                async({
                    val tiles3DDataPakFileName: String = withContext(Dispatchers.IO) {
                        return@withContext getTiles3DDataPakUrl()
                    }
                    downloadDataXIfNotInCacheYet("tiles3DDataPakFileName", tiles3DDataPakFileName)
                })
            )
            // This job downloads nothing. It passes the write-assets timestamp, which may be null,
            // to updateAssetVersionWithTimestamp.
            deferreds.add(
                async({
                    val selectedVenueWriteAssetsTimestamp: String? = withContext(Dispatchers.IO) {
                        return@withContext getSelectedVenueWriteAssetsTimestamp()
                    }
                    updateAssetVersionWithTimestamp(
                        getSelectedVenueAccountID(),
                        getSelectedVenueID(),
                        selectedVenueWriteAssetsTimestamp
                    )
                })
            )
        }
        // Every deferred has already completed by this point, so this returns at once.
        deferreds.awaitAll()

        val distributionDeferreds = ArrayList<Deferred<Unit>>()
        // This second phase starts only after the whole download scope has returned, so no
        // distribution job overlaps a download.
        coroutineScope {
            distributionDeferreds.add(
                async {
                    // All three distribution jobs are given the state's navAccessibilityTypes
                    // list, whatever their local variable is named.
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

        // The !! throws if no asset version for this account and venue is on disk.
        val activeAssetVersionOnDisk: String = loadNewestAssetVersionOnDisk(
            llConfig().requireAccountID(),
            llState.getValue()!!.venue!!.id
        )!!
        // A newer version on disk than the one currently loaded only raises the "new version
        // available" prompt; the loaded venue is not switched here.
        if (assetVersionXIsNewerThanY(
                activeAssetVersionOnDisk,
                llState.getValue()!!.venue!!.assetVersion
            )
        ) {
            dispatchAction(LLAction.ShowNewVenueVersionAvailableStart)
        }
    }

    private suspend fun proximitySearchSideEffect() {
        // The !! requires a proximity search query to be set in state before this side effect
        // runs.
        searchController.proximitySearch(llState.getValue()!!.proximitySearchQuery!!)
    }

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

                // The !! requires a known current location. Being too far from the current path is
                // what triggers a full path search.
                val currentLocation: CurrentLocation = startState.currentLocation!!
                val distanceFromCurrentLocationToNavPathExtremelyFar: Boolean =
                    isDistanceFromCurrentLocationToNavPathGreaterThanThreshold(
                        currentLocation,
                        startState.currentNavPath
                    )
                // Otherwise the paths and segments already in state are reused, and only the
                // trimming below is applied.
                if (distanceFromCurrentLocationToNavPathExtremelyFar) {
                    // Too far from the current path: find the paths from origin to destination
                    // again and derive the segments from them.
                    val navNodes: List<NavNode> = startState.navNodes!!
                    val navEdges: List<NavEdge> = startState.navEdges!!
                    val navEdgesFiltered: Map<String, List<NavEdge>> =
                        startState.navEdgesFiltered
                    val statePointOfInterestOrNavConnector: LLLocation =
                        startState.origin!!
                    val routeList: List<LLLocation> =
                        listOf(startState.destination!!)
                    val selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>> =
                        startState.selectedQueueSubtypes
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

                    // For each accessibility type this keeps just the path to the single
                    // destination. The !! throws if a type has no path to it.
                    navPathsByNavAccessibilityType =
                        navAccessibilityTypesForAccessibleRoutesWithAllPossibleQueueSubtypes.mapValues { accessibilityType ->
                            accessibilityType.value[llState.getValue()!!.destination]!!
                        }

                    val statePointOfInterestOrNavConnector2: LLLocation =
                        llState.getValue()!!.origin!!
                    val destination: LLLocation = llState.getValue()!!.destination!!
                    // Segments are derived from the freshly found, untrimmed paths and are not
                    // re-derived after the trimming below.
                    navSegmentsByNavAccessibilityType =
                        deriveNavSegmentsFromNavPaths(
                            statePointOfInterestOrNavConnector2,
                            destination,
                            allNavigationAccessibilityTypesList,
                            navPathsByNavAccessibilityType
                        )
                }
                // This runs on both branches, so walked edges are always dropped and paths always
                // start at the current location.
                navPathsByNavAccessibilityType =
                    removeNavEdgesThatHaveAlreadyBeenWalkedAndTrimNavPathsToCurrentLocation(
                        navPathsByNavAccessibilityType,
                        llState.getValue()!!.currentLocation!!
                    )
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
                // The result is applied only while the directions summary is still shown.
                // Otherwise this finish action changes nothing here.
                if (llState.getValue()!!.isDirectionsSummaryDisplayed) {
                    val actions: ArrayList<LLAction> = ArrayList()
                    // This reads segments from state, not from the action's payload.
                    if (navSegmentsExistForAtLeastOneAccessibilityType(
                            llState.getValue()!!.navSegmentsByNavAccessibilityType
                        )
                    ) {
                        actions.addAll(listOf(LLAction.PopulateNavigationDirectionsSummaryStart))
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
                        // When no accessibility type has any segment, the navigation backstack is
                        // popped back to the input screen and the no-route dialog is queued after
                        // the pops.
                        actions.addAll(
                            actionsPoppingNavigationBackstackToReturnToNavigationInput(
                                llState.getValue()!!
                            )
                        )
                        actions.add(LLAction.ShowNavigationNoRouteFoundDialogStart)
                    }
                    // All queued actions go through dispatchMultipleActions together, in list
                    // order.
                    dispatchMultipleActions.invoke(actions)
                }
            }
            is LLAction.RecalculateNavPathForRouteGuidanceFinish -> {
                // This is the same flow as the directions-summary finish, gated on route guidance
                // being shown.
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
                // Only the two recalculate start actions and their finish actions are accepted
                // here.
                throw IllegalArgumentException("Unhandled action |" + llAction + "| in recalculateNavPathAndNavSegmentsSideEffect")
            }
        }
    }


}
