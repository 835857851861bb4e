/*
 * Builds ordered lists of LLAction values that describe UI and map changes: level switches, camera
 * moves, the POI view, search results, navigation screens, markers, theming and follow-me mode.
 * None of the functions changes state; each reads an LLState snapshot, an LLViewModel or a
 * CameraPosition and returns actions for a caller to dispatch in list order. Higher-level
 * functions are built by concatenating lower-level ones, so the order of additions decides the
 * order of effects. For example, actionsForPOISelected highlights the POI, then may change level
 * and move the camera, and only then opens the POI view. Several helpers use non-null assertions
 * on state fields, so they expect an origin, nav nodes or view-model state to be present in the
 * situations that call them.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale

/**
 * filterIsInstance drops null entries and any location that is not a POI. A CurrentLocation origin
 * with a POI destination yields a one-element list, and two null endpoints yield an empty list.
 */
internal fun actionForHighlightingNavigationPOIPolygons(
    origin: LLLocation?,
    destination: LLLocation?
): LLAction =
    LLAction.HighlightPOIPolygonsStart(listOf(destination, origin).filterIsInstance<POI>()) // destination first

/**
 * Fewer than two points (zero or one) cannot form bounds, so the camera pans to the origin at its
 * own radius and ignores latLngs entirely; two or more points are fitted.
 */
private fun actionForZoomToPathOrPoint(latLngs: List<LatLng>, origin: LLLocation): LLAction =
    when {
        latLngs.size < 2 -> LLAction.PanAndZoomStart(
            origin.latLng,
            origin.radius,
            doAnimate = true
        )
        else -> LLAction.FitBoundsStart(latLngs, doAnimate = true)
    }

/**
 * The level change comes first, then marker visibility is recomputed against the new level's
 * ordinal, so markers on other floors get hidden.
 */
internal fun actionsForChangingLevel(llState: LLState, level: Level): List<LLAction> =
    mutableListOf<LLAction>().apply {
        add(LLAction.ChangeLevelStart(level))
        addAll(actionsForShowOrHideMarkers(llState.markers, level.ordinal))
    }

/**
 * Changes level, then, unless the POI view is displayed, either opens the POI view for a single search result
 * on the level or zooms to the results on the level, and highlights them.
 * Otherwise pans and zooms to the building center if the new target lies outside the building
 * and that is not prevented.
 */
internal fun actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
    llState: LLState,
    level: Level,
    newTarget: LatLng,
    currentCameraPosition: CameraPosition,
    preventOpeningPOIView: Boolean,
    preventLevelChangePanAndZoom: Boolean
): List<LLAction> =
    actionsForChangingLevel(llState, level).toMutableList().apply {
        // Keeps only the search results that belong to the level being switched to; the branches
        // below choose their action from this filtered list.
        val searchResultPOIs =
            getSearchResultPOIsForLevel(
                llState.searchResultPOIs,
                level
            )
        // The search-result branch wins only when the POI view is closed and the new level has
        // results; otherwise the building-center check runs instead. With two results on the
        // level, the camera goes to the results bounding box and both are highlighted; with one
        // result and opening allowed, that POI's view opens.
        if (!llState.isPOIViewDisplayed && searchResultPOIs.isNotEmpty()) {
            addAll(
                if (1 == searchResultPOIs.size && !preventOpeningPOIView)
                    actionsForOpeningPOIView(
                        searchResultPOIs.first(),
                        currentCameraPosition.bearing,
                        llState.currentLocation,
                        "searchResultList"
                    )
                else
                    actionsForPanAndZoomToResultsBoundingBoxOnLevel(
                        level,
                        searchResultPOIs,
                        llState
                    )
            )
            // Highlighting is appended after the camera or POI-view actions, so it applies to the
            // already chosen level.
            add(LLAction.HighlightPOIsStart(searchResultPOIs))
        } else if (!isLatLngInBoundsPolygon(newTarget, level.building.boundsPolygon) && !preventLevelChangePanAndZoom) {
            // Reached only when no search result was handled, the new target is outside the
            // building polygon and the caller has not suppressed the move; the building's
            // approximate radius sets the zoom.
            add(
                LLAction.PanAndZoomStart(
                    level.building.center,
                    buildingRadiusApproximation(level.building),
                    doAnimate = true
                )
            )
        }
    }

/**
 * Setting the results to null makes actionsForPOIHighlightingChange take its dehighlight branch
 * later, matching the DehighlightPOIsStart queued here.
 */
internal fun actionsForClearingSearchInputField(): List<LLAction> =
    listOf(
        LLAction.ClearSearchInputFieldStart,
        LLAction.HideMoreResultsIndicatorStart,
        LLAction.DehighlightPOIsStart,
        LLAction.SetSearchResultPOIs(null),
        LLAction.ShowCustomBadgesStart
    )

/**
 * Reverses actionsForShowLevelSelector: that function disables the button and hides search, and
 * this one re-enables the button and shows search again.
 */
internal fun actionsForHideLevelSelector() : List<LLAction> =
    listOf(
        LLAction.HideLevelsSelectorStart,
        LLAction.EnableLevelsSelectorButtonStart,
        LLAction.ShowSearchViewStart
    )

/**
 * Tears down the navigation overlays in a fixed order: path lines, polygon highlights, then the
 * input panel, before the search view returns.
 */
internal fun actionsForHidingNavigationInputToReturnToMainScreen(llState: LLState, cameraPosition: CameraPosition) : List<LLAction> =
    mutableListOf<LLAction>().apply {
        add(LLAction.RemoveNavigationLinesStart)
        add(LLAction.DehighlightPOIPolygonsStart)
        add(LLAction.HideNavigationInputStart)
        add(LLAction.ShowSearchViewStart)
        // With no POI waiting to be restored, only the four teardown actions are returned;
        // otherwise its POI view is reopened without a referrer and the POI is highlighted.
        llState.poiToShowUponReturnToPOIView?.let{
            addAll(
                actionsForOpeningPOIView(
                    it,
                    cameraPosition.bearing,
                    llState.currentLocation
                )
            )
            add(LLAction.HighlightPOIsStart(listOf(it)))
        }
    }

/**
 * Chooses between the full single-POI selection flow and plain multi-highlighting, then adds
 * result-list, indicator and camera actions for the multi-result case.
 */
internal fun actionsForHighlightingPOIsForSuggestedLocations(
    llViewModel: LLViewModel,
    llState: LLState,
    cameraPosition: CameraPosition,
    pois: List<POI>
): List<LLAction> =
    mutableListOf<LLAction>().apply {
        val singlePoiFlag = (1 == pois.size)
        // Counts the suggestions on the ordinal the map is currently rendering; these counts drive
        // the indicator and camera decisions below.
        val poisOnOrdinal = poisOnOrdinal(
            pois,
            llViewModel.getRenderedOrdinal()
        )
        // Example: three POIs with one on the rendered ordinal gives singleOnOrdinalFlag true and
        // allOnOrdinalFlag false. That queues the more-results indicator and tooltip but skips the
        // bounding-box move.
        val singleOnOrdinalFlag = (1 == poisOnOrdinal.size)
        val allOnOrdinalFlag = (poisOnOrdinal.size == pois.size)
        addAll(
            if (singlePoiFlag)
                actionsForPOISelected(
                    pois.first(),
                    llViewModel,
                    cameraPosition,
                    "searchResultList"
                )
            else
                actionsForMultiplePOIsSelected(
                    pois
                )
        )
        if (!singlePoiFlag) {
            add(LLAction.SetSearchResultPOIs(pois))
            // The indicator and tooltip appear only when some results lie on other ordinals than
            // the one rendered.
            if (!allOnOrdinalFlag) {
                add(LLAction.ShowMoreResultsIndicatorStart)
                add(LLAction.ShowMoreResultsTooltipStart)
            }
            // Unlike the flags, the camera move uses llState.selectedLevel and the full pois list;
            // that function keeps only the POIs matching that level's id.
            if (!singleOnOrdinalFlag) {
                addAll(
                    actionsForPanAndZoomToResultsBoundingBoxOnLevel(
                        llState.selectedLevel,
                        pois,
                        llState
                    )
                )
            }
        }
    }

/**
 * Walk times need a starting point, so a null current location produces an empty list instead of a
 * calculation request.
 */
internal fun actionsForMaybeCalculateWalkTimesStart(
    currentLocation: CurrentLocation?,
    llLocations: List<LLLocation>
): List<LLAction> =
    when (currentLocation) {
        null -> listOf()
        else -> listOf(LLAction.CalculateWalkTimesStart(llLocations))
    }

internal fun actionsForMaybeChangeLevelsForWayPoint(llState: LLState, wayPoint: NavNode?): List<LLAction> =
    mutableListOf<LLAction>().apply {
        wayPoint?.let {
            // Maybe change level, so markers and labels match up with wayPoint's level
            if (it.level != llState.selectedLevel)
                // Runs only for a non-null wayPoint on a different level; otherwise the returned
                // list is empty.
                addAll(actionsForChangingLevel(llState, it.level))
        }
    }

/**
 * Does nothing unless followMeMode is true. It passes the caller's flag, not llState.followMeMode,
 * so a caller can enable follow-me in the same batch.
 */
internal fun actionsForMaybeFollowMeMode(
    llState: LLState,
    followMeMode: Boolean,
    currentLocation: CurrentLocation?,
    cameraPosition: CameraPosition,
    myLocationTapped: Boolean
): List<LLAction> =
    mutableListOf<LLAction>().apply {
        if (followMeMode) {
            if (null != currentLocation) {
                // Recentres on the new position at its accuracy radius before any level change is
                // queued.
                add(
                    LLAction.PanAndZoomStart(
                        currentLocation.latLng,
                        currentLocation.radius,
                        doAnimate = true
                    )
                )
                if (currentLocation.level != llState.selectedLevel) {
                    // Both prevent flags are true, so following the user never opens a POI view or
                    // jumps to the building center. Search results on the new level can still
                    // trigger a bounding-box move.
                    addAll(
                        actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                            llState,
                            currentLocation.level,
                            cameraPosition.target,
                            cameraPosition,
                            true,
                            true
                        )
                    )
                }
            }
            // The navigation-origin update runs even when currentLocation is null, as long as
            // follow-me is on.
            addAll(actionsForMaybeFollowMeModeForNavigation(llState, currentLocation, myLocationTapped))
        }
    }

/**
 * Keeps a navigation origin that is the user's position in step with new fixes. It acts only when
 * the origin is a CurrentLocation and the position has changed according to areLatLngLevelEqual,
 * or when the my-location button was tapped.
 */
private fun actionsForMaybeFollowMeModeForNavigation(llState: LLState, currentLocation: CurrentLocation?, myLocationTapped: Boolean): List<LLAction> =
    mutableListOf<LLAction>().apply {
        val navigationInputDisplayed = llState.isNavigationInputDisplayed
        val directionsSummaryDisplayed = llState.isDirectionsSummaryDisplayed
        val routeGuidanceDisplayed = llState.isRouteGuidanceDisplayed
        val stateCurrentLocation = llState.currentLocation
        if (llState.origin is CurrentLocation && (!areLatLngLevelEqual(
                currentLocation,
                stateCurrentLocation
            ) || myLocationTapped)
        ) {
            // Don't set origin to a null location, unless navigation input is currently displayed
            if (currentLocation != null || (currentLocation == null && navigationInputDisplayed)) {
                // The guarding condition reduces to currentLocation != null ||
                // navigationInputDisplayed, so a null origin can only reach the navigation input
                // screen.
                add(LLAction.SetOriginStart(currentLocation))
                // Only recalculate if directions summary or route guidance is showing
                if (currentLocation != null) {
                    // The directions summary is checked first, so if both flags are set only the
                    // summary path is recalculated.
                    if (directionsSummaryDisplayed) {
                        add(LLAction.RecalculateNavPathForDirectionsSummaryStart)
                    }
                    else if (routeGuidanceDisplayed) {
                        add(LLAction.RecalculateNavPathForRouteGuidanceStart)
                    }
                }
            }
        }
    }

/**
 * Picks the camera action for the current route-guidance step. It returns an empty list when a
 * location exists but the origin is not the current location or follow-me is off.
 */
internal fun actionsForMaybePanAndZoomAndSetHeadingToCurrentWayPoint(
    llState: LLState,
    wayPoint: NavNode?
): List<LLAction> = mutableListOf<LLAction>().apply {
    val originNavNodeForNavPathOrIfNoneDefaultToOrigin =
        getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(
            llState,
            llState.currentNavPath
        )
    // Without a waypoint, the path's origin nav node, or the origin itself, is the target.
    val point = when (wayPoint) {
        null -> originNavNodeForNavPathOrIfNoneDefaultToOrigin
        else -> wayPoint
    }

    when {
        // Without a known position, the camera pans to the step point using the origin's radius;
        // origin must be non-null here.
        null == llState.currentLocation -> add(
            LLAction.PanAndZoomStart(
                point.latLng,
                llState.origin!!.radius,
                doAnimate = true
            )
        )
        // Only when following a navigation that starts at the user's live position. A path with
        // more than one waypoint rotates the camera toward the route; a single-waypoint path falls
        // back to panning.
        llState.origin == llState.currentLocation && llState.followMeMode -> {
            val setHeadingOrPanZoomAction =
                if (1 < llState.currentNavPath.wayPoints.size) {
                    val heading =
                        calculateHeadingFromCurrentLocation(
                            llState.currentLocation!!,
                            llState.currentNavPath
                        )
                    LLAction.SetHeadingStart(heading, false)
                } else
                    LLAction.PanAndZoomStart(
                        point.latLng,
                        llState.origin!!.radius,
                        doAnimate = true
                    )
            add(setHeadingOrPanZoomAction)
        }
    }
}

internal fun actionsForMaybeSettingCurrentLocation(llState: LLState, location: CurrentLocation?, cameraPosition: CameraPosition): List<LLAction> =
    mutableListOf<LLAction>().apply {
        // Location updates are dropped entirely while positioning is disabled, including the
        // follow-me handling that actionsForSettingCurrentLocation would add.
        if (llState.isPositioningEnabled)
            addAll(actionsForSettingCurrentLocation(location, llState, cameraPosition))
    }

internal fun actionsForMaybeShowFollowMeModeButton(llState: LLState): List<LLAction> =
    mutableListOf<LLAction>().apply {
        // The button needs both a known position and map controls that are not hidden by
        // llConfig().
        if (llState.currentLocation != null) {
            if (!llConfig().hideMapControls)
                add(LLAction.ShowFollowMeModeButtonStart)
        }
    }

/**
 * Decides whether to turn off follow-me after a camera movement, returning either an empty list or
 * a single SetFollowMeModeStart(false).
 */
internal fun actionsForMaybeTurningOffFollowMeMode(llViewModel: LLViewModel): List<LLAction> {
    val actions = mutableListOf<LLAction>()
    // Requires the view model's state LiveData to hold a value; a null value throws.
    val llState = llViewModel.llState.value!!
    if (llState.currentLocation != null) {
        val followMeMode = llState.followMeMode
        val userPanned =
            if (llState.isRouteGuidanceDisplayed) {
                // During route guidance, origin and navNodes must be non-null, or the assertions
                // throw.
                val origin = llState.origin!!
                val originIsCurrentLocation = origin is CurrentLocation
                val navSegmentIsFirst = (0 == llState.navSegmentIndex)
                val originNavNodeForNavPathOrIfNoneDefaultToOrigin =
                    getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(
                        llState,
                        llState.currentNavPath
                    )
                // An infinite range means any nav node on the origin's level qualifies; the result
                // is compared by equality with the path's origin node.
                val originNavNodeIsClosest =
                    originNavNodeForNavPathOrIfNoneDefaultToOrigin ==
                            findClosestNavNodeOnSameLevelWithinRange(
                                llState.navNodes!!,
                                LatLngLevel(
                                    origin.latLng,
                                    origin.level
                                ),
                                Double.POSITIVE_INFINITY
                            )
                // Checks whether the camera target is near the origin node, taking the rendered
                // ordinal and zoom into account.
                val cameraTargetNearLocation =
                    isCameraTargetNearLocation(
                        llViewModel.cameraPosition.target,
                        LatLngLevel(
                            originNavNodeForNavPathOrIfNoneDefaultToOrigin.latLng,
                            originNavNodeForNavPathOrIfNoneDefaultToOrigin.level
                        ),
                        llViewModel.getRenderedOrdinal(),
                        llViewModel.cameraPosition.zoom
                    )
                // During route guidance, userPanned is false only when all four hold: the origin
                // is the current location, the first segment is shown, the origin node is the
                // closest node and the camera is not near it. Any other combination makes it true.
                ! (originIsCurrentLocation && navSegmentIsFirst && originNavNodeIsClosest && !cameraTargetNearLocation)
            } else {
                // Outside route guidance, userPanned takes the result of
                // isCameraTargetNearLocation against the current location directly.
                isCameraTargetNearLocation(
                    llViewModel.cameraPosition.target,
                    llState.currentLocation!!,
                    llViewModel.getRenderedOrdinal(),
                    llViewModel.cameraPosition.zoom
                )
            }

        // Nothing is dispatched if follow-me is already off, so repeated camera moves do not queue
        // duplicate disables.
        if (followMeMode && userPanned) {
            Log.d("dorvomex","Will dispatch SetFollowMeModeStart(false) " +
                    "followMeMode=|$followMeMode| " +
                    "userPannedAway=|$userPanned|"
            )
            actions.add(LLAction.SetFollowMeModeStart(false))
        }
    }
    return actions
}

/**
 * The results are stored first, then the list that matches the active screen (navigation input or
 * main search) is shown.
 */
internal fun actionsForMaybeUpdateSearchResults(
    searchSuggestions: List<SearchSuggestion>,
    suggestedLocations: List<SearchResultPOI>,
    isNavigationInputDisplayed: Boolean
): List<LLAction> =
    actionsForSettingSearchViewResults(
        searchSuggestions,
        suggestedLocations
    ) + actionsForUpdateSearchViewResults(isNavigationInputDisplayed)

/**
 * Wraps the single highlight action in a mutable list; callers only concatenate it.
 */
internal fun actionsForMultiplePOIsSelected(
    pois: List<POI>
): List<LLAction> = mutableListOf(LLAction.HighlightPOIsStart(pois))

/**
 * POIs with showWindow false produce an empty list, so callers such as actionsForPOITapped still
 * highlight the POI without opening a view.
 */
internal fun actionsForOpeningPOIView(
    poi: POI,
    bearing: Double,
    currentLocation: CurrentLocation?,
    referrer:String? = null,
    isUserInitiated: Boolean = true
): List<LLAction> =
    if (poi.showWindow) {
        // Both offsets depend only on the bearing and are added to the POI position, so the camera
        // target is shifted away from the POI to centre it in the visible map area above the
        // half-expanded view.
        val latOffset =
            calculateLatitudeOffsetToCenterPOIInVisibleAreaOfMapAbovePOIView(
                bearing
            )
        val lngOffset =
            calculateLongitudeOffsetToCenterPOIInVisibleAreaOfMapAbovePOIView(
                bearing
            )
        val latLng =
            LatLng(
                poi.latLng.latitude + latOffset,
                poi.latLng.longitude + lngOffset
            )
        Log.d("dorvomex","Will dispatch SetFollowMeModeStart(false) from actionsForOpeningPOIView")
        // Walk-time calculation comes first when a location is known. Follow-me is switched off
        // before the pan, and the view is shown, populated and then half-expanded in that order.
        actionsForMaybeCalculateWalkTimesStart(currentLocation, listOf(poi)) +
                listOf(
                    LLAction.SetFollowMeModeStart(false),
                    LLAction.PanAndZoomStart(latLng, poi.radius, doAnimate = true),
                    LLAction.HideSearchViewStart,
                    LLAction.ShowPOIViewStart,
                    LLAction.PopulatePOIViewStart(poi, referrer, isUserInitiated),
                    LLAction.HalfExpandPOIViewStart
                )
    } else {
       emptyList()
    }

/**
 * Empty or null results clear highlights and bring back custom badges; otherwise the stored
 * results are highlighted again. The isNullOrEmpty check ensures the non-null assertion in the
 * second branch holds.
 */
internal fun actionsForPOIHighlightingChange(llState: LLState): List<LLAction> =
    when {
        llState.searchResultPOIs.isNullOrEmpty() -> {
            listOf(
                LLAction.DehighlightPOIsStart,
                LLAction.ShowCustomBadgesStart
            )
        }
        else -> {
            listOf(
                LLAction.HighlightPOIsStart(llState.searchResultPOIs!!)
            )
        }
    }

/**
 * Reads llViewModel.llState.value with a non-null assertion at each use, so the state must be set
 * when this is called.
 */
internal fun actionsForPOISelected(
    poi: POI,
    llViewModel: LLViewModel,
    cameraPosition: CameraPosition,
    referrer: String? = null,
    isUserInitiated: Boolean = true
): List<LLAction> =
    mutableListOf<LLAction>().apply {
        // First, highlight POIs on map with polygons and labels
        addAll(actionsForMultiplePOIsSelected(listOf(poi)))

        // Maybe change levels and pan and zoom to POI's level
        if (poi.level != llViewModel.llState.value!!.selectedLevel)
            // With both prevent flags false, the level change may itself open a single search
            // result's POI view or pan to the building center before this POI's view is queued.
            addAll(
                actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                    llViewModel.llState.value!!,
                    poi.level,
                    cameraPosition.target,
                    cameraPosition,
                    false,
                    false
                )
            )

        // Second, open POIView
        addAll(actionsForOpeningPOIView(poi, cameraPosition.bearing, llViewModel.llState.value!!.currentLocation, referrer, isUserInitiated))
    }

/**
 * A map tap highlights and opens the POI with referrer "map" but never changes level, unlike
 * actionsForPOISelected.
 */
internal fun actionsForPOITapped(
    poi: POI,
    cameraPosition: CameraPosition,
    currentLocation: CurrentLocation?
): List<LLAction> =
    mutableListOf<LLAction>().apply {
        add(LLAction.HighlightPOIsStart(listOf(poi)))
        addAll(
            actionsForOpeningPOIView(
                poi,
                cameraPosition.bearing,
                currentLocation,
                "map"
            )
        )
    }

/**
 * Builds the close sequence: optionally hide the view, restore result highlighting, maybe show
 * search, then append the caller's actions last.
 */
internal fun actionsForPOIViewFragmentClose(
    llState: LLState,
    actions: List<LLAction>,
    doDispatchHidePOIViewState: Boolean
): List<LLAction> =
    mutableListOf<LLAction>().apply {
        if (doDispatchHidePOIViewState)
            add(LLAction.HidePOIViewStart)
        addAll(actionsForPOIHighlightingChange(llState))
        // Search returns only if route guidance is not showing, the caller's actions do not
        // already hide search and no POI is waiting to be reopened. contains relies on equality
        // with the HideSearchViewStart object.
        if (!llState.isRouteGuidanceDisplayed && !actions.contains(LLAction.HideSearchViewStart) && null == llState.poiToShowUponReturnToPOIView) {
            add(LLAction.ShowSearchViewStart)
        }
        addAll(actions)
    }

internal fun actionsForPanAndZoomToDefault(
    llState: LLState,
    doAnimate: Boolean
): List<LLAction> =
    listOf(LLAction.PanAndZoomStart(getDefaultLatLng(llState), getDefaultZoomRadius(llState), doAnimate = doAnimate))

/**
 * The ordinal comes from the Direct path's origin node, and getValue throws if no Direct path is
 * stored. Waypoints from every accessibility path on that ordinal are then gathered.
 */
internal fun actionsForPanAndZoomToNavNodesBoundingBoxOnOrdinal(
    llState: LLState
): List<LLAction> = findBoundingBoxOfWaypointsOnOrdinal(
    getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(
        llState,
        llState.navPathsByNavAccessibilityType.getValue(
            NavAccessibilityType.Direct
        )
    )
        .level
        .ordinal,
    llState.navPathsByNavAccessibilityType
).let{
    // The origin is asserted non-null; it is used only when fewer than two waypoint positions were
    // found.
    listOf(actionForZoomToPathOrPoint(it, llState.origin!!))
}

/**
 * A null level falls back to the default view. Otherwise any POI whose level id matches fits the
 * camera to the whole building polygon, not to the POIs themselves. Example: results on levels 1
 * and 2 with level 2 requested fits building 2, while results only on level 1 fall back to the
 * default view.
 */
internal fun actionsForPanAndZoomToResultsBoundingBoxOnLevel(
    level: Level?,
    pois: List<POI>,
    llState: LLState
): List<LLAction> =
    level?.let {
        val searchResultPOIsOnLevel = mutableListOf<POI>().apply {
            pois.forEach {
                if (it.level.id == level.id)
                    add(it)
            }
        }
        when {
            searchResultPOIsOnLevel.isNotEmpty() ->
                listOf(LLAction.FitBoundsStart(level.building.boundsPolygon, doAnimate = true))
            else -> actionsForPanAndZoomToDefault(llState, doAnimate = true)
        }
    } ?: actionsForPanAndZoomToDefault(llState, doAnimate = true)

/**
 * Opens the summary at segment 0 as a fresh route (not recalculated), so the waypoint bounding-box
 * zoom is included.
 */
internal fun actionsForProceedingToDirectionsSummary(llState: LLState): List<LLAction> =
    mutableListOf<LLAction>().apply {
        addAll(
            listOf(
                LLAction.HideNavigationInputStart,
                LLAction.ShowNavigationDirectionsSummaryStart,
                LLAction.PopulateNavigationDirectionsSummaryStart,
                LLAction.HideFollowMeModeButtonStart
            )
        )

        addAll(
            actionsForShowNavigationStepX(
                llState,
                true,
                false,
                0,
                false
            )
        )
    }

/**
 * Starts guidance at segment 0. The follow-me button is added last and only if a position is known
 * and controls are visible.
 */
internal fun actionsForProceedingToRouteGuidance(llState: LLState): List<LLAction> =
    mutableListOf<LLAction>().apply {
        addAll(
            listOf(
                LLAction.ShowNavigationRouteGuidanceStart,
                LLAction.PopulateNavigationRouteGuidanceStart
            )
        )

        addAll(
            actionsForShowNavigationStepX(
                llState,
                false,
                true,
                0,
                false
            )
        )

        addAll(actionsForMaybeShowFollowMeModeButton(llState))
    }

internal fun actionsForProximitySearchForSuggestedLocationsThatWillBeHighlightedOnMap(
    llViewModel: LLViewModel,
    llState: LLState,
    textForSearchEditText: String?,
    autocompletions: List<String?>,
    locale: Locale,
    searchMethod:String? = null,
    isUserInitiated: Boolean = true
): List<LLAction> = mutableListOf<LLAction>().apply {
    // The query text is set only when present; a null text still starts the proximity search.
    if(null != textForSearchEditText) {
        add(LLAction.SetQueryStart(textForSearchEditText,true))
    }
    add(
        LLAction.ProximitySearchStart(
            ProximitySearchQuery(
                textForSearchEditText,
                autocompletions.filterNotNull().map {
                    SearchSuggestion(
                        it
                    )
                },
                llViewModel.getMapboxCenter(),
                llViewModel.getRenderedOrdinal(),
                llState.currentLocation,
                true,
                locale,
                searchMethod,
                isUserInitiated,
                true
            )
        )
    )
}

internal fun actionsForRenderingNavigationDirectionsSummaryAndMaybeChangingLevelsForWayPoint(llState: LLState, wayPoint: NavNode?): List<LLAction> =
    mutableListOf<LLAction>().apply {
        // Any level change is queued before rendering, so the rendered path and markers belong to
        // the waypoint's level.
        addAll(actionsForMaybeChangeLevelsForWayPoint(llState, wayPoint))
        add(LLAction.RenderNavigationDirectionsSummaryMapStart)
        add(actionForHighlightingNavigationPOIPolygons(llState.destination, llState.origin))
    }

internal fun actionsForRenderingNavigationRouteGuidanceAndMaybeChangingLevelsForWayPoint(llState: LLState, wayPoint: NavNode?): List<LLAction> =
    mutableListOf<LLAction>().apply {
        // Same order as the directions-summary variant: level change, render, then highlight the
        // destination and origin polygons.
        addAll(actionsForMaybeChangeLevelsForWayPoint(llState, wayPoint))
        add(LLAction.RenderNavigationRouteGuidanceMapStart)
        add(actionForHighlightingNavigationPOIPolygons(llState.destination, llState.origin))
    }

internal fun actionsForSettingCurrentLocation(
    currentLocation: CurrentLocation?,
    llState: LLState,
    cameraPosition: CameraPosition,
    userPositionSource: String = "Unknown"
): List<LLAction> =
    mutableListOf<LLAction>().apply {
        // Stores the new location together with its source label before the dependent actions that
        // follow.
        add(LLAction.SetCurrentLocationStart(currentLocation,userPositionSource))
        // Recomputes walk times for the locations that already have walk times; a null location
        // skips this.
        addAll(
            actionsForMaybeCalculateWalkTimesStart(
                currentLocation,
                llState.currentWalkTimes.keys.toList()
            )
        )
        // The relevant-to-me section follows whether a position is known.
        add(if (null == currentLocation) LLAction.HideRelevantToMeStart else LLAction.ShowRelevantToMeStart)

        // FollowMeMode must be set before going to actionsForMaybeFollowMeMode
        var followMeMode = llState.followMeMode
        // A first fix, with no previous location, a non-null new one and follow-me off, turns
        // follow-me on. Example: the state has no location and gets a fix, so
        // SetFollowMeModeStart(true) is queued and the fix is panned to below.
        if (!followMeMode && llState.currentLocation == null && currentLocation != null) {
            Log.d("dorvomex","Will dispatch SetFollowMeModeStart(true) " +
                    "followMeMode=|$followMeMode| " +
                    "llState().currentLocation=|${llState.currentLocation}| " +
                    "location=|$currentLocation|"
            )
            add(LLAction.SetFollowMeModeStart(true))
            followMeMode = true
        }
        // Passes the local flag because llState is the snapshot from before this batch and still
        // holds the old value.
        addAll(actionsForMaybeFollowMeMode(llState, followMeMode, currentLocation, cameraPosition,
            myLocationTapped = false
        ))
    }

/**
 * The theme is stored first, then each fragment is asked to apply it.
 */
internal fun actionsForSettingLLUITheme(llUITheme: LLUITheme): List<LLAction> =
    listOf(
        LLAction.SetLLUITheme(
            llUITheme
        ),
        LLAction.ApplyLLUIThemeToLLLocusMapsFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationInputFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentStart,
        LLAction.ApplyLLUIThemeToAboutDialogFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationDirectionsSummaryFragmentStart,
        LLAction.ApplyLLUIThemeToSearchFragmentStart,
        LLAction.ApplyLLUIThemeToLevelsSelectorFragmentStart,
        LLAction.ApplyLLUIThemeToPOIViewFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationRouteGuidanceFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentStart
    )

/**
 * Wraps suggestions and locations in one action; showing them is handled by
 * actionsForUpdateSearchViewResults.
 */
internal fun actionsForSettingSearchViewResults(searchSuggestions: List<SearchSuggestion>, suggestedLocations: List<SearchResultPOI>): List<LLAction> =
    listOf(
        LLAction.SetSearchResults(
            searchSuggestions,
            suggestedLocations
        )
    )

/**
 * Opening the selector disables its button and hides search; actionsForHideLevelSelector undoes
 * all three.
 */
internal fun actionsForShowLevelSelector(): List<LLAction> =
    listOf(
        LLAction.DisableLevelsSelectorButtonStart,
        LLAction.ShowLevelsSelectorStart,
        LLAction.HideSearchViewStart
    )

internal fun actionsForShowNavigationStepX(llState: LLState, isDirectionsSummaryDisplayed: Boolean, isRouteGuidanceDisplayed: Boolean, navSegmentIndex: Int, isRecalculatedRoute: Boolean): List<LLAction> =
    mutableListOf<LLAction>().apply {
        // An out-of-range index yields an empty list, so no waypoint lookup happens for it.
        if (navSegmentIndexIsNotOutOfBounds(llState, navSegmentIndex)) {
            val wayPointForNavSegmentAtIndex = llState.getWayPointForNavSegmentAtIndex(navSegmentIndex)
            when {
                // The summary branch is checked first; if both flags are true, only summary
                // actions are produced.
                isDirectionsSummaryDisplayed -> {
                    addAll(actionsForRenderingNavigationDirectionsSummaryAndMaybeChangingLevelsForWayPoint(llState, wayPointForNavSegmentAtIndex))
                    if (!isRecalculatedRoute) {
                        // Recalculated routes keep the current camera, while fresh ones fit the
                        // waypoints.
                        addAll(actionsForPanAndZoomToNavNodesBoundingBoxOnOrdinal(llState)) // Fresh navigation, so pan/zoom to fit bounding box around waypoints
                    }
                }
                isRouteGuidanceDisplayed -> {
                    // The step is shown before rendering and before the camera is aimed at that
                    // step's waypoint.
                    add(LLAction.ShowNavigationStepXStart(navSegmentIndex))
                    addAll(actionsForRenderingNavigationRouteGuidanceAndMaybeChangingLevelsForWayPoint(llState, wayPointForNavSegmentAtIndex))
                    addAll(actionsForMaybePanAndZoomAndSetHeadingToCurrentWayPoint(llState, wayPointForNavSegmentAtIndex))
                }
            }
        }
    }

/**
 * Example: markers on ordinals 0 and 2 with currentOrdinal 2 gives ShowMarkersStart. An empty list
 * or no match gives null from firstOrNull, which never equals the ordinal, so HideMarkersStart is
 * returned.
 */
internal fun actionsForShowOrHideMarkers(markers: List<Marker>, currentOrdinal: Int): List<LLAction> =
    listOf(
        // Show markers only if any of them is on the current ordinal
        if (currentOrdinal == markers.firstOrNull { currentOrdinal == it.ordinal }?.ordinal)
            LLAction.ShowMarkersStart
        else
            LLAction.HideMarkersStart
    )

internal fun actionsForShowingNavigationInput(llState: LLState, destination: POI?): List<LLAction> =
    mutableListOf<LLAction>().apply {
        // The origin defaults to the current location, which may be null.
        add(LLAction.SetOriginStart(llState.currentLocation))
        add(LLAction.SetDestinationStart(destination))
        // A destination means the input was opened from a POI view and carries that destination;
        // otherwise the plain input is shown.
        add(if (null == destination) LLAction.ShowNavigationInputStart else LLAction.ShowNavigationInputFromPOIViewStart(destination))
        add(LLAction.HideSearchViewStart)
    }

/**
 * Performs the level change with both prevent flags false, then always adds a zoom to the building
 * radius.
 */
internal fun actionsForTappingBuildingLabel(llState: LLState, level: Level, newTarget: LatLng, currentCameraPosition: CameraPosition): List<LLAction> =
    mutableListOf<LLAction>().apply {
        addAll(
            actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                llState,
                level,
                newTarget,
                currentCameraPosition,
                false,
                false
            )
        )
        // Zoom to fit the building
        add(
            LLAction.ZoomStart(
                buildingRadiusApproximation(level.building),
                doAnimate = true
            )
        )
    }

/**
 * Picks the results list of whichever screen is active.
 */
internal fun actionsForUpdateSearchViewResults(isNavigationInputDisplayed: Boolean): List<LLAction> =
    listOf(
        if (isNavigationInputDisplayed)
            LLAction.ShowSearchResultsForNavigationInputStart
        else
            LLAction.ShowSearchResultsStart
    )

/**
 * Hides the summary and shows the input as if back was tapped; route guidance is hidden too only
 * when it is showing.
 */
internal fun actionsPoppingNavigationBackstackToReturnToNavigationInput(llState: LLState): List<LLAction> =
    mutableListOf<LLAction>(
        LLAction.HideNavigationDirectionsSummaryStart,
        LLAction.ShowNavigationInputFromBackTapStart
    ).apply {
        if (llState.isRouteGuidanceDisplayed) {
            add(LLAction.HideNavigationRouteGuidanceStart)
        }
    }

// Collects the positions of all paths' waypoints on the given ordinal
private fun findBoundingBoxOfWaypointsOnOrdinal(
    ordinal: Int,
    navPaths: Map<NavAccessibilityType, NavPath>
): List<LatLng> {
    // Waypoints from every path are merged, so positions shared by several paths appear more than
    // once.
    val wayPoints = mutableListOf<NavNode>()
    for ((_, navPath) in navPaths) {
        wayPoints.addAll(navPath.wayPoints)
    }
    // If no waypoint lies on the ordinal, the list is empty, and actionForZoomToPathOrPoint then
    // pans to the origin.
    return wayPoints
        .filter { it.level.ordinal == ordinal }
        .map { it.latLng }
}
