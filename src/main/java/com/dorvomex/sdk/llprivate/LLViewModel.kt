package com.dorvomex.sdk.llprivate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.CoroutineScope

class LLViewModel(application: Application) : AndroidViewModel(application) {
    private val llSharedPreferences = LLSharedPreferences()
    /**
     * Must be assigned before any side effect runs; reading it unassigned throws.
     */
    lateinit var llState: MutableLiveData<LLState>
    public lateinit var mapboxMap: MapboxMap
    private var activityIsVisible = false
    internal val searchController = SearchController(this)
    private var isPollingForDynamicPOIsInProgress: Boolean = false

    internal fun buildIndicesAndSaveIntoLLState(pois: List<POI>) {
        val newSearchIndices = buildIndices(pois)
        val searchIndicesAction = LLAction.SetSearchIndices(newSearchIndices)
        dispatchAction(searchIndicesAction)
    }

    private suspend fun addTransitTimeToLLLocations(llLocationOrigin: LLLocation, llLocationDestinations: List<LLLocation>): Map<LLLocation, Double> {
        // Needs llState initialized with non-null pois; the nav graph is loaded into state on
        // first use.
        val (dijkstraEdges, dijkstraNodeIdsToEdges) = lazyLoadNavGraphIntoLLState(llState.value!!.pois!!)
        val navEdgesFiltered = llState.value!!.navEdgesFiltered
        val queueSubtypesNavOriginDestination = llState.value!!.selectedQueueSubtypes
        val destinationToNavGraphPathsMap = findShortestPathsForQueueSubtypesAndAccessibilityType(dijkstraEdges, dijkstraNodeIdsToEdges, navEdgesFiltered, llLocationOrigin, llLocationDestinations, queueSubtypesNavOriginDestination, llState.value!!.navAccessibilityType, cacheNavEdgesFilteredFunction)
        // Throws if any destination has no path in the result; the map has exactly one entry per
        // destination.
        return llLocationDestinations.associateWith { destinationToNavGraphPathsMap[it]!!.transitTime() }
    }

    /**
     * Passed to the path finder so filtered edges it builds are stored in state through a dispatch
     * instead of being rebuilt.
     */
    private val cacheNavEdgesFilteredFunction: (Map<String, List<NavEdge>>) -> Unit = {
            newValue -> run {
        dispatchAction(LLAction.SetNavEdgesFiltered(newValue))
    }
    }

    // Search analytics events are debounced by 1000 ms
    private val debounceLogSearchAnalyticsEventFunction: (LLAction.LogSearchAnalyticsEvent, CoroutineScope) -> Unit =
        debounceFunctionFactory(1000L) { logSearchAnalyticsEvent: LLAction.LogSearchAnalyticsEvent ->
            logSearchAnalyticsEventSideEffect(logSearchAnalyticsEvent)
        }

    /**
     * Actions are dispatched one at a time in list order, so later actions see state changed by
     * earlier ones.
     */
    private val dispatchMultipleActions: (List<LLAction>) -> Unit = { actions ->
        for (action in actions) {
            dispatchAction(action)
        }
    }

    /**
     * Start actions compute paths and segments, then dispatch the matching Finish action. Finish
     * actions pick the next screen. Any other action throws IllegalArgumentException.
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
            val origin = llState.value!!.origin
            val destination = llState.value!!.destination
            var navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>
            var navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
            // With no origin or destination, every accessibility type gets EMPTY_NAV_PATH and no
            // segments. The Finish action is still dispatched, so the flow keeps moving.
            if (origin == null || destination == null) {
                navPathsByNavAccessibilityType =
                    accessibilityTypes.associateWith { EMPTY_NAV_PATH }
                navSegmentsByNavAccessibilityType = mapOf()
            } else {
                val (dijkstraEdges, dijkstraNodeIdsToEdges) = lazyLoadNavGraphIntoLLState(llState.value!!.pois!!)
                // Security lane selection computes routes over every queue subtype so each lane
                // can be offered. Other flows use only the lanes already selected.
                val queueSubtypesNavOriginDestination = if (llAction == LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart) allQueueSubtypesByType(llState.value!!) else llState.value!!.selectedQueueSubtypes
                val navEdgesFiltered = llState.value!!.navEdgesFiltered
                val destinations = listOf(llState.value!!.destination!!)
                val destinationToNavGraphPathsMapByAccessibilityType =
                        findShortestPathsForQueueSubtypesAndAccessibilityTypes(accessibilityTypes, dijkstraEdges, dijkstraNodeIdsToEdges, navEdgesFiltered, llState.value!!.origin!!, destinations, queueSubtypesNavOriginDestination, cacheNavEdgesFilteredFunction)
                // Throws if a result for some accessibility type lacks an entry for the
                // destination.
                navPathsByNavAccessibilityType = destinationToNavGraphPathsMapByAccessibilityType.mapValues { it.value[llState.value!!.destination]!!}
                navSegmentsByNavAccessibilityType =
                    deriveNavSegmentsFromNavPaths(
                        llState.value!!.origin!!,
                        llState.value!!.destination!!,
                        accessibilityTypes,
                        navPathsByNavAccessibilityType
                    )
            }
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
            // Reads paths and segments from llState, not from the action's payload, so the Finish
            // action must already be applied to state when this runs.
            val actionsToDispatch = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)) {
                if (llState.value!!.venue!!.queueTypes.isEmpty()) {
                    // Facility has no navigation security lanes therefore go straight to Directions Summary
                    actionsForProceedingToDirectionsSummary(llState.value!!)
                } else {
                    // A show-directions API call skips lane selection even when the venue has
                    // queue types.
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
                // No accessibility type produced segments, so no route exists.
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            }
            dispatchMultipleActions(actionsToDispatch)
        }
        else if (llAction is LLAction.CalculateNavPathForDirectionsSummaryFinish ||
            llAction is LLAction.CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIFinish) {
            val actionsToDispatch = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)) {
                actionsForProceedingToDirectionsSummary(llState.value!!)
            } else {
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            }
            dispatchMultipleActions(actionsToDispatch)
        }
        else if(llAction is LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish) {
            val actionsToDispatch = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)) {
                // Navigation input is hidden before the route guidance actions run.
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

}
