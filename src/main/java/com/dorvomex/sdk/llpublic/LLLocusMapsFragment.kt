/*
 * Hosts the venue map screen and connects the host app, the shared LLViewModel store and the child
 * fragments. The host's suspend calls switch to the main thread and turn each request into one or
 * more store actions. The store asks for map work by raising in-progress LiveData flags. For each
 * raised flag, the fragment does its part (updating the kept camera, showing buttons or calling
 * the host's listeners) and then dispatches the matching finish action. The child fragments are
 * added once and start observing the store only after their own views exist.
 */
package com.dorvomex.sdk.llpublic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llprivate.AboutDialogFragment
import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.LLFaultTolerantLambda
import com.dorvomex.sdk.llprivate.LLFaultTolerantObserver
import com.dorvomex.sdk.llprivate.LLState
import com.dorvomex.sdk.llprivate.LLUIObserver
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llprivate.LevelsSelectorFragment
import com.dorvomex.sdk.llprivate.MyLocationButtonViewController
import com.dorvomex.sdk.llprivate.NavigationNoRouteFoundDialogFragment
import com.dorvomex.sdk.llprivate.NavigationDirectionsSummaryFragment
import com.dorvomex.sdk.llprivate.NavigationInputFragment
import com.dorvomex.sdk.llprivate.NewMapLoadedPopUpViewController
import com.dorvomex.sdk.llprivate.POIViewFragment
import com.dorvomex.sdk.llprivate.ProximitySearchQuery
import com.dorvomex.sdk.llprivate.SearchFragment
import com.dorvomex.sdk.llprivate.actionsForChangingLevel
import com.dorvomex.sdk.llprivate.actionsForHideLevelSelector
import com.dorvomex.sdk.llprivate.actionsForHidingNavigationInputToReturnToMainScreen
import com.dorvomex.sdk.llprivate.actionsForPOISelected
import com.dorvomex.sdk.llprivate.actionsForPOIViewFragmentClose
import com.dorvomex.sdk.llprivate.actionsPoppingNavigationBackstackToReturnToNavigationInput
import com.dorvomex.sdk.llprivate.llPublicDI
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The venue map screen. It owns the store (LLViewModel) that its child fragments share, turns the
 * host's calls into actions, and answers the store's map requests (base map, level, camera,
 * highlights, markers, route lines). The Mapbox renderer is native and is not part of this build:
 * the fragment keeps the camera the store asks for and finishes each map request without drawing.
 */
class LLLocusMapsFragment : Fragment(), LLUIObserver {

    /**
     * Scoped to this fragment, so the store and its camera survive view recreation, and the child
     * fragments share this one instance.
     */
    private val llViewModel: LLViewModel by viewModels()

    private lateinit var myLocationButtonViewController: MyLocationButtonViewController
    private lateinit var newMapLoadedPopUpViewController: NewMapLoadedPopUpViewController
    /**
     * These getters look the child up on every access; the !! throws if the container holds no
     * fragment, for example before the commit in onViewCreated.
     */
    private val levelsSelectorFragment get() = childFragmentManager.findFragmentById(R.id.llLevelsSelectorFragmentContainer)!!
    private val aboutDialogFragment get() = childFragmentManager.findFragmentById(R.id.llAboutDialogFragmentContainer)!!
    private val navigationNoRouteFoundDialogFragment get() = childFragmentManager.findFragmentById(R.id.llNavigationNoRouteFoundDialogFragmentContainer)!!
    private val searchFragment get() = childFragmentManager.findFragmentById(R.id.llSearchFragmentContainer)!!
    private val poiViewFragment get() = childFragmentManager.findFragmentById(R.id.llPOIViewFragmentContainer)!!


    /**
     * A null state throws here, so every caller relies on the state having been initialized in
     * onViewCreated.
     */
    private fun llState() = llViewModel.llState.value!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ll_locus_maps_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            // The store outlives the view, so its state is set up only the first time and kept
            // when the view is recreated.
            if (llViewModel.llStateIsNotInitialized()) {
                llViewModel.initLLViewModelState()
            }
            // Both controllers must be built before initUIObservers, because the theme, follow-me
            // and new-map observers call them.
            myLocationButtonViewController = MyLocationButtonViewController(this)
            myLocationButtonViewController.initViewIDs()
            myLocationButtonViewController.hideMyLocationButton()
            newMapLoadedPopUpViewController = NewMapLoadedPopUpViewController(this)
            newMapLoadedPopUpViewController.initViewIDs()
            newMapLoadedPopUpViewController.init()
            newMapLoadedPopUpViewController.hideNewMapLoadedPopUp()
            // After recreation the fragment manager restores the children itself, so adding them
            // again would create duplicates; commitNow makes them findable right away for the
            // lookups below.
            if (savedInstanceState == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.llSearchFragmentContainer, SearchFragment())
                    .add(R.id.llPOIViewFragmentContainer, POIViewFragment())
                    .add(R.id.llLevelsSelectorFragmentContainer, LevelsSelectorFragment())
                    .add(R.id.llAboutDialogFragmentContainer, AboutDialogFragment())
                    .add(R.id.llNavigationNoRouteFoundDialogFragmentContainer, NavigationNoRouteFoundDialogFragment())
                    .add(R.id.llNavigationDirectionsSummaryFragmentContainer, NavigationDirectionsSummaryFragment())
                    .add(R.id.llNavigationInputFragmentContainer, NavigationInputFragment())
                    .commitNow()
            }
            // Registers this fragment's flag observers; each child registers its own through the
            // view-lifecycle observers below.
            initUIObservers()
            // The child fragments' views exist only once this fragment's view is restored.
            listOf(searchFragment, poiViewFragment, levelsSelectorFragment, aboutDialogFragment, navigationNoRouteFoundDialogFragment,
                childFragmentManager.findFragmentById(R.id.llNavigationDirectionsSummaryFragmentContainer)!!,
                childFragmentManager.findFragmentById(R.id.llNavigationInputFragmentContainer)!!).forEach { child ->
                child.viewLifecycleOwnerLiveData.observe(viewLifecycleOwner, LLFaultTolerantObserver { owner ->
                    if (owner != null) (child as LLUIObserver).initUIObservers()
                })
            }
        }
    }

    // The store polls the venue's dynamic POIs (queue times, open or closed) while the screen shows.
    override fun onResume() {
        super.onResume()
        // The store is told the screen is visible before polling is asked for; onPause clears the
        // flag again.
        llViewModel.setActivityIsVisible(true)
        llViewModel.maybeBeginPollingForDynamicPOIs()
    }

    override fun onPause() {
        llViewModel.setActivityIsVisible(false)
        super.onPause()
    }

    // Public API

    /**
     * Loads the venue's assets (downloading what the device lacks) and shows its map. May be
     * called from any thread.
     */
    suspend fun showVenue(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        // Store actions are dispatched on the main thread; immediate skips the extra dispatch when
        // the caller is already on it.
        withContext(Dispatchers.Main.immediate) {
            llViewModel.dispatchAction(LLAction.InitializeStart(venueID, assetVersion, venueFiles))
        }
    }

    /**
     * Selects the POI: highlights it, changes to its level, moves the camera to it and opens
     * its view. An unknown id does nothing.
     */
    suspend fun showPOI(poiID: String) {
        withContext(Dispatchers.Main.immediate) {
            // return@withContext leaves only the block, so an unknown id, or a venue whose POIs
            // are not loaded yet, does nothing.
            val poi = llState().poisByID?.get(poiID) ?: return@withContext
            // The current kept camera position goes along with the selection.
            llViewModel.dispatchMultipleActions(actionsForPOISelected(poi, llViewModel, cameraPosition, null, false))
        }
    }

    /**
     * Searches the venue around the camera's target on the shown level; the results are
     * highlighted on the map and listed.
     */
    suspend fun showSearchResults(query: String) {
        withContext(Dispatchers.Main.immediate) {
            // The search is centred on the kept camera's target and the store's rendered ordinal,
            // and it also passes the current location.
            llViewModel.dispatchAction(
                LLAction.ProximitySearchStart(
                    ProximitySearchQuery(query, null, cameraPosition.target, llViewModel.getRenderedOrdinal(), llState().currentLocation, true, Locale.getDefault(), null, false, true)
                )
            )
        }
    }

    /**
     * Changes any of the shown level (by id), the camera's target and its radius in metres.
     */
    suspend fun changeMapParams(latLng: LLLatLng?, levelID: String?, radius: Int?) {
        withContext(Dispatchers.Main.immediate) {
            // Levels are searched across all of the venue's buildings; a null or unknown levelID
            // matches none and leaves the level unchanged.
            val level = llState().venue?.buildings?.flatMap { it.levels }?.firstOrNull { it.id == levelID }
            if (level != null) {
                llViewModel.dispatchMultipleActions(actionsForChangingLevel(llState(), level))
            }
            when {
                latLng != null && radius != null -> llViewModel.dispatchAction(LLAction.PanAndZoomStart(LatLng(latLng.latitude, latLng.longitude), radius, doAnimate = true))
                latLng != null -> llViewModel.dispatchAction(LLAction.PanStart(LatLng(latLng.latitude, latLng.longitude), doAnimate = true))
                radius != null -> llViewModel.dispatchAction(LLAction.ZoomStart(radius, doAnimate = true))
            }
        }
    }

    /**
     * True while a screen above the map (levels selector, POI view, navigation, maximized
     * search) is shown, which popBackStack closes.
     */
    fun hasBackStackItems(): Boolean = with(llState()) {
        levelsSelectorDisplayed || isPOIViewDisplayed || navigationInputDisplayed || directionsSummaryDisplayed ||
            routeGuidanceDisplayed || securityLaneSelectionDisplayed || maximizedSearchScreenDisplayed
    }

    /**
     * Closes the topmost screen above the map.
     */
    fun popBackStack() {
        val llState = llState()
        // The order of these branches decides which screen counts as topmost: with both the POI
        // view and the navigation input shown, the POI view closes first and the navigation input
        // stays.
        val actions = when {
            llState.levelsSelectorDisplayed -> actionsForHideLevelSelector()
            llState.isPOIViewDisplayed -> actionsForPOIViewFragmentClose(llState, listOf(LLAction.SetPOIViewDisplayed(false)), true)
            llState.routeGuidanceDisplayed || llState.directionsSummaryDisplayed || llState.securityLaneSelectionDisplayed ->
                actionsPoppingNavigationBackstackToReturnToNavigationInput(llState)
            llState.navigationInputDisplayed -> actionsForHidingNavigationInputToReturnToMainScreen(llState, cameraPosition)
            // A maximized search screen is only brought back to half expanded, not closed.
            llState.maximizedSearchScreenDisplayed -> listOf(LLAction.HalfExpandSearchViewStart)
            else -> emptyList()
        }
        llViewModel.dispatchMultipleActions(actions)
    }

    // The store's requests to the map

    override fun initUIObservers() {
        // Each onStart call adds one observer; this runs from onViewCreated, so observers are tied
        // to the current view.
        onStart(llState().isApplyLLUIThemeToLLLocusMapsFragmentInProgress, LLAction.ApplyLLUIThemeToLLLocusMapsFragmentFinish) {
            llState().llUITheme?.let {
                myLocationButtonViewController.applyLLUITheme(it)
                newMapLoadedPopUpViewController.applyLLUITheme(it)
            }
        }
        onStart(llState().isRenderBaseMapInProgress, LLAction.RenderBaseMapFinish) {
            // The venue is read with !!, so a base-map request is expected only after a venue is
            // loaded.
            val venue = llState().venue!!
            moveCamera(venue.venueCenter, cameraPosition.bearing)
            // Selects the first level in any building whose ordinal equals the venue's default;
            // when none matches, the level is left as it is.
            val defaultLevel = venue.buildings.flatMap { it.levels }.firstOrNull { it.ordinal == venue.defaultOrdinal }
            if (defaultLevel != null) {
                llViewModel.dispatchMultipleActions(actionsForChangingLevel(llState(), defaultLevel))
            }
        }
        // An empty block finishes the request at once, so the store's flow goes on without any map
        // drawing.
        onStart(llState().isRenderCurrentOrdinalInProgress, LLAction.RenderCurrentOrdinalFinish) {}
        onStart(llState().isHighlightPOIsInProgress, LLAction.HighlightPOIsFinish) {}
        onStart(llState().isDehighlightPOIsInProgress, LLAction.DehighlightPOIsFinish) {}
        onStart(llState().isHighlightPOIPolygonsInProgress, LLAction.HighlightPOIPolygonsFinish) {}
        onStart(llState().isDehighlightPOIPolygonsInProgress, LLAction.DehighlightPOIPolygonsFinish) {}
        onStart(llState().isShowMarkersInProgress, LLAction.ShowMarkersFinish) {}
        onStart(llState().isHideMarkerInProgress, LLAction.HideMarkersFinish) {}
        onStart(llState().isRemoveNavigationLinesInProgress, LLAction.RemoveNavigationLinesFinish) {}
        onStart(llState().isRenderNavigationDirectionsSummaryMapInProgress, LLAction.RenderNavigationDirectionsSummaryMapFinish) {}
        onStart(llState().isRenderNavigationRouteGuidanceMapInProgress, LLAction.RenderNavigationRouteGuidanceMapFinish) {}
        onStart(llState().isPanInProgress, LLAction.PanFinish) { moveCamera(llState().panLatLng!!, cameraPosition.bearing) }
        // Only target and bearing are kept by moveCamera, so a zoom request leaves the kept camera
        // unchanged.
        onStart(llState().isZoomInProgress, LLAction.ZoomFinish) {}
        onStart(llState().isPanAndZoomInProgress, LLAction.PanAndZoomFinish) { moveCamera(llState().panLatLng!!, cameraPosition.bearing) }
        onStart(llState().isPanAndZoomAndSetHeadingInProgress, LLAction.PanAndZoomAndSetHeadingFinish) { moveCamera(llState().panLatLng!!, llState().heading!!) }
        // Keeps the current target and replaces only the bearing with the store's heading.
        onStart(llState().isSetHeadingInProgress, LLAction.SetHeadingFinish) { moveCamera(cameraPosition.target, llState().heading!!) }
        onStart(llState().isFitPOIBoundsInProgress, LLAction.FitBoundsFinish) {
            val latLngs = llState().zoomBoundsLatLngs!!
            // The centre is the plain mean of the points, e.g. (10, 20) and (12, 24) give (11,
            // 22); an empty list averages to NaN.
            moveCamera(LatLng(latLngs.map { it.latitude }.average(), latLngs.map { it.longitude }.average()), cameraPosition.bearing)
        }
        onStart(llState().isShowFollowMeModeButtonInProgress, LLAction.ShowFollowMeModeButtonFinish) { myLocationButtonViewController.showMyLocationButton() }
        onStart(llState().isHideFollowMeModeButtonInProgress, LLAction.HideFollowMeModeButtonFinish) { myLocationButtonViewController.hideMyLocationButton() }
        onStart(llState().isSetFollowMeModeInProgress, LLAction.SetFollowMeModeFinish) {
            myLocationButtonViewController.setMyLocationStateBasedOnFollowMeMode(llState().followMeMode)
        }
        onStart(llState().isShowNewVenueVersionAvailableInProgress, LLAction.ShowNewVenueVersionAvailableFinish) { newMapLoadedPopUpViewController.showNewMapLoadedPopUp() }
        onStart(llState().isHideNewVenueVersionAvailableInProgress, LLAction.HideNewVenueVersionAvailableFinish) { newMapLoadedPopUpViewController.hideNewMapLoadedPopUp() }
        // The POI view's phone, website, shop and menu taps go to the host app's listeners.
        onStart(llState().isTapExternalActionPhoneInProgress, LLAction.TapExternalActionPhoneFinish) { llPublicDI().onPOIPhoneClickedListener?.onPOIPhoneClicked(it.externalActionPhoneNumber!!) }
        // The host's listener is optional: with none set, nothing is opened, but the request is
        // still finished; the URL itself is read with !!.
        onStart(llState().isTapExternalActionWebSiteInProgress, LLAction.TapExternalActionWebSiteFinish) { llPublicDI().onPOIURLClickedListener?.onPOIURLClicked(it.externalActionWebSiteURL!!) }
        onStart(llState().isTapExternalActionShopInProgress, LLAction.TapExternalActionShopFinish) { llPublicDI().onPOIURLClickedListener?.onPOIURLClicked(it.externalActionShopURL!!) }
        onStart(llState().isTapExternalActionMenuInProgress, LLAction.TapExternalActionMenuFinish) { llPublicDI().onPOIURLClickedListener?.onPOIURLClicked(it.externalActionMenuURL!!) }
    }

    // Runs the map's part of a request whose flag is raised, then finishes it.
    private fun onStart(inProgress: MutableLiveData<Boolean>, finish: LLAction, work: (LLState) -> Unit) {
        // The observer is tied to the view's lifecycle, so it is removed with the view and
        // registered again on the next onViewCreated.
        inProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isInProgress ->
            if (isInProgress) {
                // Work receives the state as read when the flag turns true; a false value does
                // nothing.
                work(llState())
                // The finish action is dispatched only after the work has run.
                llViewModel.dispatchAction(finish)
            }
        })
    }

    /**
     * The camera lives in the store rather than the view, so it survives recreation and is shared
     * with the child screens.
     */
    private val cameraPosition get() = llViewModel.cameraPosition

    // The store's camera moves are kept in the store, where the search and level screens read them.
    private fun moveCamera(target: LatLng, bearing: Double) {
        // The builder starts from the current camera, so zoom and tilt are kept and only target
        // and bearing change.
        llViewModel.cameraPosition = CameraPosition.Builder(cameraPosition).target(target).bearing(bearing).build()
    }
}
