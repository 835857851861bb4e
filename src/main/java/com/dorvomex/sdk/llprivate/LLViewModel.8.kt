package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * dispatchAction applies each LLAction to the state in llState and launches any side effects for
 * it in viewModelScope. Those coroutines are cancelled when the view model is cleared.
 */
class LLViewModel : ViewModel() {

    /**
     * When this function is called on LLViewModel, it "dispatches" the LLAction. That is, it represents an update
     * to the state.
     */
    fun dispatchAction(llAction: LLAction) {

        // Every action is logged by class name before it is handled, including actions with no
        // branch.
        Log.d("dorvomex", "llState management: reduce |${llAction::class.java.simpleName}|")

        // This is computed before the when, so the start listener hears about the action before
        // any state changes. The else branch below also uses it to pick out start actions.
        val isLLActionStart = llAction is LLActionStart
        if(isLLActionStart) {
            // Notify the async event listener that the action has started
            llPrivateDI().onAsyncEventListener?.apply {

                // The explicit cast is needed because Kotlin does not smart-cast through a Boolean
                // stored in a local.
                onStart(llAction as LLActionStart)
            }
        }

        // The branches change the object held in llState.value in place. llState must therefore
        // hold a value before the first dispatch, or every !! throws NullPointerException. Side
        // effects are launched in viewModelScope and may finish after this call returns.
        // Exceptions thrown inside them go to llFaultTolerantCoroutineExceptionHandler, not to the
        // caller.
        when (llAction) {

            is LLAction.InitializeStart -> {

                // initialized drops to false before the new load parameters are stored. Only
                // InitializeFinish sets it back.
                llState.value!!.initialized = false

                llState.value!!.venueIDToLoad = llAction.venueIDToLoad
                llState.value!!.assetVersionToDownload = llAction.assetVersionToDownload
                llState.value!!.venueFilesToDownload = llAction.venueFilesToDownload

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    initializeSideEffect()
                }
            }
            LLAction.InitializeFinish -> {

                // Venue-load analytics are launched only after initialized is true.
                llState.value!!.initialized = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsVenueLoadEventSideEffect()
                }
            }
            is LLAction.SetLLUITheme -> {

                llState.value!!.llUITheme = llAction.llUITheme
            }
            LLAction.ApplyLLUIThemeToLLLocusMapsFragmentStart -> {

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

                llState.value!!.customActions = llAction.customActions

                llState.value!!.isSetCustomActionsInProgress.value = true
            }
            LLAction.SetCustomActionsFinish -> {

                llState.value!!.isSetCustomActionsInProgress.value = false
            }
            is LLAction.UpdateInitializationProgress -> {

                // Progress goes straight to the public listener and is not stored. If no listener
                // is set, the update is dropped.
                llPublicDI().onInitializationProgressListener?.apply {

                    this.onProgressUpdate(llAction.fractionComplete, llAction.progressDescription)
                }
            }
            is LLAction.UpdateLevelLoadingProgressListener -> {

                // Level-loading progress is forwarded the same way, without being stored.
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

                // toMutableMap builds a new map. This level's entry is added or replaced, and the
                // whole map is reassigned, so the previous map object is left unchanged.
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

                // Every venue load resets the rendered ordinal to that venue's defaultOrdinal.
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

                llState.value!!.visibleEntityIDs = llAction.visibleEntityIDs

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsMapImpressionEventSideEffect()
                }
            }
            is LLAction.SetPOIs -> {

                llState.value!!.pois = llAction.pois

                // poisByID is rebuilt from the same list, so the list and the index stay in step.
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

                // levelsSelectorDisplayed turns true only when showing has finished, but turns
                // false as soon as hiding starts, so it reads false during either transition.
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

                // maximizedSearchScreenDisplayed turns true only when maximizing has finished, but
                // turns false as soon as minimizing starts.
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
            // This sets the maximized state directly, with no in-progress flag.
            LLAction.SetSearchViewMaximized -> {

                llState.value!!.maximizedSearchScreenDisplayed = true
            }
            // Half-expanded and minimized both count as not maximized.
            LLAction.SetSearchViewHalfExpanded, LLAction.SetSearchViewMinimized -> {

                llState.value!!.maximizedSearchScreenDisplayed = false
            }
            is LLAction.SetSearchInputFocused -> {

                llState.value!!.searchInputFocused = llAction.isFocused
            }
            is LLAction.SetQueryStart -> {

                llState.value!!.query = llAction.query

                llState.value!!.preventSearchSideEffect = llAction.preventSearchSideEffect

                llState.value!!.isSetQueryInProgress.value = true
            }
            LLAction.SetQueryFinish -> {

                // preventSearchSideEffect lasts only until this Finish, so it covers a single
                // query change.
                llState.value!!.preventSearchSideEffect = false

                llState.value!!.isSetQueryInProgress.value = false
            }
            is LLAction.ProximitySearchStart -> {

                llState.value!!.proximitySearchQuery = llAction.proximitySearchQuery

                // query is overwritten with the proximity query's text as well.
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

                // A null level clears selectedBuilding but leaves renderedOrdinal unchanged.
                llState.value!!.selectedBuilding = llAction.level?.building

                llAction.level?.apply {

                    llState.value!!.renderedOrdinal = this.ordinal
                }

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    // ChangeLevelFinish follows only after changeLevelsSideEffect returns. If the
                    // side effect throws, no Finish is dispatched for this level change.
                    changeLevelsSideEffect()

                    dispatchAction(LLAction.ChangeLevelFinish)
                }
            }
            LLAction.ChangeLevelFinish -> {

                // There is no isChangeLevelInProgress to reset
            }
            LLAction.RenderCurrentOrdinalStart -> {

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    // This waits, polling every 50 ms, until the previous ordinal render is
                    // finished, then marks a new one as in progress. RenderCurrentOrdinalFinish
                    // releases it. The flag is raised only after the wait, not at the moment this
                    // action is dispatched.
                    while(llState.value!!.isRenderCurrentOrdinalInProgress.value!!) {

                        delay(50)
                    }

                    llState.value!!.isRenderCurrentOrdinalInProgress.value = true
                }
            }
            LLAction.RenderCurrentOrdinalFinish -> {

                llState.value!!.isRenderCurrentOrdinalInProgress.value = false
            }
            is LLAction.PanStart -> {

                // Pan requests take turns by polling. This coroutine waits in 50 ms steps until no
                // pan holds isPanInProgress, then claims it. Nothing suspends between the loop's
                // exit and the claim below, and viewModelScope runs on the main thread, so only
                // one waiting PanStart can claim the flag each time it is cleared. The flag is
                // raised inside the coroutine, so it can still read false when dispatchAction
                // returns.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isPanInProgress.value!!) {
                        delay(50)
                    }

                    // pansInProgress goes up here and down in PanFinish. When Starts and Finishes
                    // are paired it comes back to zero, e.g. two Starts then two Finishes give 1,
                    // 2, 1, 0.
                    llState.value!!.pansInProgress++
                    llState.value!!.panLatLng = llAction.panLatLng
                    // doAnimateCamera is shared by the pan, zoom, pan-and-zoom, heading and
                    // fit-bounds actions. Each of their Finish branches resets it to false,
                    // whichever action set it.
                    llState.value!!.doAnimateCamera = llAction.doAnimate

                    llState.value!!.isPanInProgress.value = true
                }
            }
            LLAction.PanFinish -> {

                // PanFinish waits until some pan has claimed the flag. A Finish whose coroutine
                // runs before its Start's coroutine therefore cannot clear the state early. It
                // then drops the target and releases the flag for the next waiting Start. Every
                // PanStart needs exactly one PanFinish. Without it the flag stays raised, and
                // later PanStarts keep polling until viewModelScope is cancelled.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (!llState.value!!.isPanInProgress.value!!) {
                        delay(50)
                    }

                    llState.value!!.pansInProgress--
                    llState.value!!.panLatLng = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isPanInProgress.value = false
                }
            }
            is LLAction.ZoomStart -> {

                // Zoom uses the same claim-and-release pattern as PanStart, keyed on
                // isZoomInProgress and balanced by ZoomFinish.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isZoomInProgress.value!!) {
                        delay(50)
                    }

                    llState.value!!.zoomsInProgress++
                    llState.value!!.zoomRadius = llAction.zoomRadius
                    llState.value!!.doAnimateCamera = llAction.doAnimate

                    llState.value!!.isZoomInProgress.value = true
                }
            }
            LLAction.ZoomFinish -> {

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (!llState.value!!.isZoomInProgress.value!!) {
                        delay(50)
                    }

                    llState.value!!.zoomsInProgress--
                    llState.value!!.zoomRadius = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isZoomInProgress.value = false
                }
            }
            is LLAction.PanAndZoomStart -> {

                // Pan-and-zoom uses the same claim-and-release pattern, keyed on
                // isPanAndZoomInProgress. panLatLng and zoomRadius are the same fields PanStart
                // and ZoomStart write, but those are gated by their own flags, not this one.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isPanAndZoomInProgress.value!!) {
                        delay(50)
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
                        delay(50)
                    }

                    llState.value!!.panAndZoomsInProgress--
                    llState.value!!.panLatLng = null
                    llState.value!!.zoomRadius = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isPanAndZoomInProgress.value = false
                }
            }
            is LLAction.PanAndZoomAndSetHeadingStart -> {

                // Pan, zoom and heading use the same claim-and-release pattern, keyed on
                // isPanAndZoomAndSetHeadingInProgress. heading is also written by SetHeadingStart
                // under a different flag.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isPanAndZoomAndSetHeadingInProgress.value!!) {
                        delay(50)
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
                        delay(50)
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

                // Heading uses the same claim-and-release pattern, keyed on
                // isSetHeadingInProgress.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isSetHeadingInProgress.value!!) {
                        delay(50)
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
                        delay(50)
                    }

                    llState.value!!.setHeadingsInProgress--
                    llState.value!!.heading = null
                    llState.value!!.doAnimateCamera = false

                    llState.value!!.isSetHeadingInProgress.value = false
                }
            }
            is LLAction.FitBoundsStart -> {

                // Fit-bounds uses the same claim-and-release pattern, keyed on
                // isFitPOIBoundsInProgress. zoomBoundsLatLngs is held only until FitBoundsFinish.
                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    while (llState.value!!.isFitPOIBoundsInProgress.value!!) {
                        delay(50)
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
                        delay(50)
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

                // Both the plain query and the proximity query are cleared together.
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

                llState.value!!.recentSearches = maybePrependToRecentSearches(
                    llAction.searchSuggestions,
                    llState.value!!.recentSearches
                )

                // Saving happens after recentSearches has been reassigned, so the new list is what
                // gets written.
                saveRecentSearchesSideEffect()
            }
            LLAction.ShowNavigationInputStart -> {

                recordShowNavigationInput(true, false)

                // referrerDirections records which control opened navigation input. The back-tap
                // path leaves the previous value in place.
                llState.value!!.referrerDirections = "directionsButton"

                llState.value!!.isShowNavigationInputInProgress.value = true
            }
            is LLAction.ShowNavigationInputFromPOIViewStart -> {

                recordShowNavigationInput(true, false)

                // The POI is remembered so that PopulatePOIViewStart does not add it to recent
                // searches again on return.
                llState.value!!.poiToShowUponReturnToPOIView = llAction.poiToShowUponReturnToPOIView

                llState.value!!.referrerDirections = "entityView"

                llState.value!!.isShowNavigationInputFromPOIViewInProgress.value = true
            }
            LLAction.ShowNavigationInputFromBackTapStart -> {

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

                llState.value!!.selectedPOI = llAction.poi

                llState.value!!.isPopulatePOIViewInProgress.value = true

                // poiToShowUponReturnToPOIView is set when navigation input is opened from the POI
                // view. When that POI is populated again on return, this value is consumed instead
                // of adding the POI to recent searches a second time.
                if(llState.value!!.poiToShowUponReturnToPOIView == null) {

                    llState.value!!.recentSearches = maybePrependToRecentSearches(
                        SearchResultPOI(llAction.poi),
                        llState.value!!.recentSearches
                    )
                }
                else {

                    llState.value!!.poiToShowUponReturnToPOIView = null
                }

                // Recent searches are saved even on the path where the list was not changed.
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

                // origin is kept in a local because it is overwritten on the next line.
                val intermediate: LLLocation? = llState.value!!.origin

                llState.value!!.origin = llState.value!!.destination

                llState.value!!.destination = intermediate

                llState.value!!.isSwapOriginAndDestinationInProgress.value = true
            }
            LLAction.SwapOriginAndDestinationFinish -> {

                llState.value!!.isSwapOriginAndDestinationInProgress.value = false
            }
            is LLAction.SetCurrentLocationStart -> {

                // Both locations are read into locals before launch. The analytics call then gets
                // this update's pair, even if another SetCurrentLocationStart changes
                // currentLocation before the coroutine runs.
                val oldLocation = llState.value!!.currentLocation

                val newLocation = llAction.location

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

                // currentWalkTimes is stored before the side effect is launched with this action.
                // The in-progress flag is cleared after the launch.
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

                llState.value!!.areCustomBadgesShown = true

                // areCustomBadgesShown is set before the current ordinal's feature collection is
                // removed and the ordinal is rendered again, so the new render sees the new value.
                removeMapboxFeatureCollectionForCurrentOrdinal()

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    renderOrdinal(getRenderedOrdinal())

                    // ShowCustomBadgesFinish is dispatched only after renderOrdinal returns. If
                    // renderOrdinal throws, the Finish is never dispatched.
                    dispatchAction(LLAction.ShowCustomBadgesFinish)
                }
            }
            LLAction.ShowCustomBadgesFinish -> {

                // No need to set any state flag
            }
            LLAction.HideCustomBadgesStart -> {

                llState.value!!.areCustomBadgesShown = false

                // areCustomBadgesShown is cleared before the current ordinal's feature collection
                // is removed and the ordinal is rendered again.
                removeMapboxFeatureCollectionForCurrentOrdinal()

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    renderOrdinal(getRenderedOrdinal())

                    // HideCustomBadgesFinish is dispatched only after the render returns. If the
                    // render throws, it is never dispatched.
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

                llState.value!!.isCalculateNavPathInProgress.value = true

                // Every CalculateNavPathStart subtype must be listed here. An unlisted one throws
                // after isCalculateNavPathInProgress has already been set to true.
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

                        // The queue subtypes are saved by a direct call, outside the launched
                        // coroutine, so saving does not wait for the path calculation.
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

                llState.value!!.isCalculateNavPathInProgress.value = false

                // Every CalculateNavPathFinish subtype must be listed here. An unlisted one throws
                // after isCalculateNavPathInProgress has already been cleared.
                when (llAction) {
                    is LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish -> {

                        // The nav path is stored before the side effect is launched, so the side
                        // effect reads the new path.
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

                        // Analytics and the path side effect run in separate coroutines.
                        // viewModelScope uses a SupervisorJob, so a failure in one does not cancel
                        // the other.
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

                // Directions always open at the first segment.
                llState.value!!.navSegmentIndex = 0
                // Origin and destination must both be set before this action. Each !! below throws
                // if either is null.
                var temp: List<SearchResult> = llState.value!!.recentSearches
                // If destination is a POI prepend it to recent searches
                if (llState.value!!.destination!! is POI) {

                    // The destination is added before the origin. If maybePrependToRecentSearches
                    // puts entries at the front, the origin ends up first.
                    temp = maybePrependToRecentSearches(
                        SearchResultPOI(llState.value!!.destination as POI),
                        temp
                    )
                }
                // If origin is a POI prepend it to recent searches
                if (llState.value!!.origin!! is POI) {

                    temp = maybePrependToRecentSearches(
                        SearchResultPOI(llState.value!!.origin as POI),
                        temp
                    )
                }
                // All additions are collected in temp and written once. Saving happens after that
                // write, so it sees the final list.
                llState.value!!.recentSearches = temp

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

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsDirectionsEventSideEffect()
                }
            }
            LLAction.RenderNavigationDirectionsSummaryMapFinish -> {

                llState.value!!.isRenderNavigationDirectionsSummaryMapInProgress.value = false
            }
            LLAction.ToggleNavAccessibilityStart -> {

                // This flips between the two accessibility types. The result is saved by the
                // direct call below, after the flag is raised.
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

                // Route guidance always starts at the first segment, whatever step was shown
                // before.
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

                // The URL is held in state only between this Start and its Finish.
                llState.value!!.externalActionWebSiteURL = llAction.url

                llState.value!!.isTapExternalActionWebSiteInProgress.value = true

                viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {

                    logAnalyticsExternalActionWebSiteEventSideEffect(llAction.url)
                }
            }
            LLAction.TapExternalActionWebSiteFinish -> {

                // The URL is cleared so the state does not keep the last tapped URL after the
                // action ends.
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

                // The phone number is cleared once the tap finishes.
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

                    throw IllegalArgumentException("dispatchAction called on unhandled LLAction |$llAction|")
                }
            }
        }

        // The finish listener runs after the reducer branch, but coroutines that branch launched
        // may still be running. If the branch throws, onFinish is not called.
        if(llAction is LLActionFinish) {

            // Notify the async event listener that the action has finished
            llPrivateDI().onAsyncEventListener?.apply {

                onFinish(llAction)
            }
        }
    }
}
