package com.dorvomex.sdk.llprivate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dorvomex.sdk.llpublic.LLVenueFiles

/**
 * The side effects read llState and assume a venue is loaded; a null venue throws.
 */
class LLViewModel(application: Application) : AndroidViewModel(application) {

    // Data
    private val llSharedPreferences = LLSharedPreferences()

    // Methods
    suspend fun  loadPOIsIntoLLState(
        venueID:String,
        assetVersion:String,
        buildings:List<Building>,
        queueTypes:List<QueueType>?,
        venueFiles:LLVenueFiles
    ):List<POI> {
        val llApplication = getApplication<Application>()
        val currentLocale = locale(llApplication)
        val pois = loadPOIs(
            venueID,
            assetVersion,
            buildings,
            queueTypes,
            venueFiles,
            currentLocale
        )
        // The POIs are dispatched into state before they are returned, so the caller never sees a
        // list the state lacks.
        dispatchAction(LLAction.SetPOIs(pois))
        return pois
    }

    internal fun loadRecentSearches(venueID: String, poisByID:Map<String,POI>) {
        val recentSearchResultsDataJSON = llSharedPreferences.loadSearchResults_RecentSearchResults_Data_json(venueID)
        val recentSearchResults = if (recentSearchResultsDataJSON != null) {
            // An unparseable stored value falls back to an empty list, the same as nothing stored,
            // so RecentSearchesLoaded is always dispatched.
            recentSearchesJSONToObj(recentSearchResultsDataJSON, poisByID) ?: listOf<RecentSearchResult>()
        } else {
            listOf<RecentSearchResult>()
        }
        dispatchAction(LLAction.RecentSearchesLoaded(recentSearchResults))
    }

    private suspend fun loadVenueDataIntoLLState(venueID:String, assetVersion:String, venueFiles:LLVenueFiles) {
        val venue = loadVenue(venueID=venueID, assetVersion=assetVersion, venueFiles=venueFiles)
        dispatchAction(LLAction.UpdateInitializationProgress(0.1912,"Venue components extracted"))
        // The venue ID is read from state, not from the venueID argument; it must be set before
        // this runs.
        dispatchAction(LLAction.SetVenueData(llState.value!!.venueIDToLoad!!, venueFiles, venue))
    }

    private suspend fun logAnalyticsDirectionsEventSideEffect() {
        val origin = llState.value!!.origin
        val destination = llState.value!!.destination
        if ((origin != null) &&
            (destination != null) &&
            navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)
        ) {
            // Origin or destination may be something other than a POI; then its ID is sent as null
            // while the full reference still goes in startRef/destinationRef.
            val originPOIID = (origin as? POI)?.id
            val destinationPOIID = (destination as? POI)?.id
            // The path for the currently selected accessibility type must exist in the map; the
            // check above only proves that some type has segments, and this line throws if the
            // current type has no path.
            val navPath = llState.value!!.navPathsByNavAccessibilityType[llState.value!!.navAccessibilityType]!!
            val navEdges = navPath.navEdges
            // Only checkpoint edges that carry a POI are kept, as POI IDs in path order.
            // Duplicates are kept, and a path with no checkpoints gives an empty list.
            val securityBarriers = navEdges
                .filter{ it.isSecurityCheckpoint && (it.poi != null) }
                .map{ it.poi!!.id }
            createAnalyticsEventJSONStringDirections(
                installID=getInstallID(),
                venueID=(llState.value!!.venue!!.id),
                coord=llState.value!!.currentLocation,
                startRef=origin,
                destinationRef=destination,
                isAccessible=((llState.value!!.navAccessibilityType) == (NavAccessibilityType.Accessible)),
                securityBarriers=securityBarriers,
                directionsEventSource=llState.value!!.referrerDirections,
                directionsEventType=llState.value!!.isShowDirectionsAPICall,
                startPOIID=originPOIID,
                destinationPOIID=destinationPOIID
            ).let {
                logAnalyticsEvent(it)
            }
        }
    }

    private suspend fun logAnalyticsEntityViewSideEffect(referrer:String, isUserInitiated:Boolean) {
        // Only an explicit true skips the event. Past this point a selected POI is required, or
        // the line below throws.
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
     * The label is passed through as the action type and may be null.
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

    private suspend fun logAnalyticsMapImpressionEventSideEffect() {
        val currentZoom = mapboxMap.getCameraPosition().zoom
        val app = llConfig().requireApplicationContext()
        val radius = convertZoomToRadius(
            applicationContext=app,
            zoom=currentZoom,
            screenWidthInPixels=mapboxMap.width,
            screenHeightInPixels=mapboxMap.height,
            latitude=mapboxMap.cameraPosition.target.latitude
        ).toInt()
        createAnalyticsEventJSONStringMapImpression(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedLevel,
            mapboxMap.cameraPosition,
            llState.value!!.renderedOrdinal,
            radius,
            currentZoom,
            llState.value!!.visibleEntityIDs,
            llState.value!!.currentLocation
        ).let {
            logAnalyticsEvent(it)
        }
    }

    private suspend fun logAnalyticsSearchSideEffect(query:String, searchResultPOIs:List<SearchResultPOI>, searchMethod:String?, isUserInitiated:Boolean, timestamp:String) {
        // Typing and keyword searches share one referring element; an unknown or null method gives
        // null.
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
        // With no current position there is nothing to log. A null old position always logs.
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
}
