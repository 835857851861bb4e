/*
 * Declares the closed set of action values for this SDK, one nested case per operation, grouped by
 * area: initialization, theming, venue and map data, search, levels, POI view, highlighting,
 * camera moves, navigation, location, badges, external taps and analytics. Most operations come as
 * a Start/Finish pair: the Start case carries the inputs, and the Finish case is usually a bare
 * object. Finish cases carry data only where a result comes back, namely walk times and nav path
 * calculations. Cases that extend LLAction directly mostly set one piece of data or log one event,
 * and have no pair.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueFiles
import android.graphics.Bitmap

import com.mapbox.mapboxsdk.geometry.LatLng



/**
 * Because the class is sealed, its subclasses can only live in this package and module, so an
 * exhaustive `when` over LLAction must be updated whenever a case is added. Data classes get
 * structural equals, hashCode, copy and a toString that lists their fields. Objects are single
 * instances compared by identity, and their default toString shows no payload.
 */
sealed class LLAction {

    // Progress reporting
    data class UpdateInitializationProgress(val fractionComplete: Double, val progressDescription: String) : LLAction()

    /**
     * Has the same two fields as UpdateInitializationProgress. Nothing here constrains
     * fractionComplete, so a value outside 0..1 passes through unchanged.
     */
    data class UpdateLevelLoadingProgressListener(val fractionComplete: Double, val progressDescription: String) : LLAction()

    // Initialize
    data class InitializeStart(val venueIDToLoad: String, val assetVersionToDownload: String, val venueFilesToDownload: LLVenueFiles) : LLActionStart()
    /**
     * This pair extends LLActionStart and LLActionFinish rather than LLAction. Code that matches
     * on those supertypes therefore sees it, while plain setters such as SetLLUITheme below are
     * not matched.
     */
    object InitializeFinish : LLActionFinish()

    /**
     * A one-shot setter with no Finish counterpart, holding the theme that the ApplyLLUITheme
     * cases below are named after.
     */
    data class SetLLUITheme(val llUITheme: LLUITheme) : LLAction()

    // LLLocusMapsFragment
    object ApplyLLUIThemeToLLLocusMapsFragmentStart: LLAction()
    /**
     * The ApplyLLUITheme pairs, unlike most Start/Finish pairs, extend LLAction directly. Any
     * handling that is keyed on LLActionStart or LLActionFinish does not match them.
     */
    object ApplyLLUIThemeToLLLocusMapsFragmentFinish: LLAction()

    // NavigationInputFragment
    object ApplyLLUIThemeToNavigationInputFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationInputFragmentFinish: LLAction()

    // NavigationNoRouteFoundDialogFragment
    object ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentFinish: LLAction()

    // AboutDialogFragment
    object ApplyLLUIThemeToAboutDialogFragmentStart: LLAction()
    object ApplyLLUIThemeToAboutDialogFragmentFinish: LLAction()

    // NavigationDirectionsSummaryFragment
    object ApplyLLUIThemeToNavigationDirectionsSummaryFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationDirectionsSummaryFragmentFinish: LLAction()

    // SearchFragment
    object ApplyLLUIThemeToSearchFragmentStart: LLAction()
    object ApplyLLUIThemeToSearchFragmentFinish: LLAction()

    // LevelsSelectorFragment
    object ApplyLLUIThemeToLevelsSelectorFragmentStart: LLAction()
    object ApplyLLUIThemeToLevelsSelectorFragmentFinish: LLAction()

    // POIViewFragment
    object ApplyLLUIThemeToPOIViewFragmentStart: LLAction()
    object ApplyLLUIThemeToPOIViewFragmentFinish: LLAction()

    // NavigationRouteGuidanceFragment
    object ApplyLLUIThemeToNavigationRouteGuidanceFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationRouteGuidanceFragmentFinish: LLAction()

    // NavigationSecurityLaneSelectionFragment
    object ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentFinish: LLAction()

    // set custom action
    data class SetCustomActionsStart(val customActions: List<CustomAction>) : LLActionStart()
    /**
     * The list in SetCustomActionsStart is stored as given. An empty list is a valid payload and
     * is not rejected here.
     */
    object SetCustomActionsFinish : LLActionFinish()

    /**
     * A singleton with no payload and no Finish pair, so every dispatch of it is indistinguishable
     * from the others.
     */
    object PrepareInBackground: LLAction()

    // New version of venue available
    object ShowNewVenueVersionAvailableStart : LLActionStart()
    object ShowNewVenueVersionAvailableFinish : LLActionFinish()
    object HideNewVenueVersionAvailableStart : LLActionStart()
    object HideNewVenueVersionAvailableFinish : LLActionFinish()
    /**
     * The two flags are independent, so all four true/false combinations can be built, including a
     * version being available while the venue is not.
     */
    data class SetVenueAvailabilityOnDevice(val isVenueAvailableOnDevice: Boolean, val isVersionOfVenueAvailableOnDevice: Boolean): LLAction()



    /**
     * Holds the venue together with the ID and file set it came from, so a handler receives all
     * three in one value.
     */
    data class SetVenueData(val venueIDToLoad: String, val venueFiles: LLVenueFiles, val venue: Venue) : LLAction()

    /**
     * The theme rules nest three map levels, keyed first by Boolean, then by String, then by
     * String, with values of type Any?. The two inner levels are nullable, so a lookup can yield
     * null at each level and must be checked before going deeper.
     */
    data class SetMapboxStylingAndThemeRules(val mapboxStyleJSON: String, val mapBoxLayerPropertySelectionRules: Map<String, Set<MapboxLayerPropertySelectionRule>>, val mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any?>?>?>) : LLAction()
    data class SetMapboxSpriteSheetIsAvailableOnDisk(val mapboxSpriteSheetIsAvailableOnDisk: Boolean) : LLAction()
    data class SetMapboxFeatureCollectionForBackground(val mapboxFeatureCollectionForBackground: String) : LLAction()
    /**
     * Feature collections are held as plain Strings, not parsed here. This case ties one such
     * String to a single Level, while the background case above has no level.
     */
    data class SetMapboxFeatureCollectionForLevel(val level: Level, val mapboxFeatureCollectionForLevel: String) : LLAction()

    /**
     * Maps each category key to a ready-made Bitmap. A key that is absent simply has no image in
     * this map.
     */
    data class SetCategoryToBitmap(val categoryToBitmap: Map<String, Bitmap>) : LLAction()

    data class SetPOIs(val pois: List<POI>) : LLAction()
    data class SetSearchIndices(val searchIndices: SearchIndices) : LLAction()

    /**
     * Nodes and edges arrive as two separate lists. Nothing here checks that every edge refers to
     * a node in the same action.
     */
    data class SetNavGraph(val navNodes : List<NavNode>, val navEdges : List<NavEdge>) : LLAction()
    /**
     * Groups edges under String keys. Each list is a subset chosen by whatever filter produced it,
     * and an absent key yields no list.
     */
    data class SetNavEdgesFiltered(val navEdgesFiltered : Map<String, List<NavEdge>>) : LLAction()


    data class SetNavAccessibilityType(val navAccessibilityType: NavAccessibilityType) : LLAction()

    /**
     * Each QueueType maps to the subtypes selected for it, and an empty list is allowed.
     */
    data class SetSelectedQueueSubtypes(val selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>) : LLAction()

    // Render Base Map
    object RenderBaseMapStart : LLActionStart()

    /**
     * Closes RenderBaseMapStart, and, like it, carries no data.
     */
    object RenderBaseMapFinish : LLActionFinish()

    // Search View

    object InitSearchViewStart : LLActionStart()

    object InitSearchViewFinish : LLActionFinish()

    object ShowSearchViewStart : LLActionStart()

    object ShowSearchViewFinish : LLActionFinish()

    object HideSearchViewStart : LLActionStart()

    object HideSearchViewFinish : LLActionFinish()

    object MaximizeSearchViewStart : LLActionStart()

    object MaximizeSearchViewFinish : LLActionFinish()

    object HalfExpandSearchViewStart : LLActionStart()

    object HalfExpandSearchViewFinish : LLActionFinish()

    object MinimizeSearchViewStart : LLActionStart()

    object MinimizeSearchViewFinish : LLActionFinish()

    /**
     * These three setters extend LLAction directly and are separate from the Maximize, HalfExpand
     * and Minimize Start/Finish pairs above, so emitting one does not imply the matching pair.
     */
    object SetSearchViewMaximized : LLAction()

    object SetSearchViewHalfExpanded : LLAction()

    object SetSearchViewMinimized : LLAction()

    data class SetQueryStart(
        val query: String,
        val preventSearchSideEffect: Boolean
    ) : LLActionStart()

    /**
     * Closes SetQueryStart, whose query and preventSearchSideEffect flag travel together in one
     * value.
     */
    object SetQueryFinish : LLActionFinish()

    data class ProximitySearchStart(val proximitySearchQuery: ProximitySearchQuery) : LLActionStart()

    object ProximitySearchFinish : LLActionFinish()

    /**
     * Both lists are nullable, so null, which here means absent, is a different state from an
     * empty list, and handlers have to treat the two apart.
     */
    data class SetSearchResults(
        val searchSuggestions: List<SearchSuggestion>?,
        val suggestedLocations: List<SearchResultPOI>?
    ) : LLAction()

    object ShowSearchResultsStart : LLActionStart()

    object ShowSearchResultsFinish : LLActionFinish()

    object ShowSearchResultsForNavigationInputStart : LLActionStart()

    object ShowSearchResultsForNavigationInputFinish : LLActionFinish()

    object ShowAboutDialogStart : LLActionStart()

    object ShowAboutDialogFinish : LLActionFinish()

    object HideAboutDialogStart : LLActionStart()

    object HideAboutDialogFinish : LLActionFinish()

    // Recent Searches

    data class RecentSearchesLoaded(val recentSearches: List<SearchResult>) : LLAction()

    /**
     * Carries SearchResult values to add, the same element type as RecentSearchesLoaded. No
     * deduplication happens in this class.
     */
    data class AddSearchSuggestionsToRecentSearches(val searchSuggestions: List<SearchResult>) : LLAction()

    /**
     * Each String key maps to a Pair of suggestions first and POIs second, in the same order as
     * the fields of SetSearchResults. Unlike those fields, neither list in the pair is nullable.
     */
    data class SetSearchResultCache(val resultCache: Map<String, Pair<List<SearchSuggestion>, List<SearchResultPOI>>>) : LLAction()

    // Levels Selector

    object LevelsSelectorInitializeStart : LLActionStart()

    object LevelsSelectorInitializeFinish : LLActionFinish()

    object ShowLevelsSelectorStart : LLActionStart()

    object ShowLevelsSelectorFinish : LLActionFinish()

    object HideLevelsSelectorStart : LLActionStart()

    object HideLevelsSelectorFinish : LLActionFinish()

    object DisableLevelsSelectorButtonStart : LLActionStart()

    object DisableLevelsSelectorButtonFinish : LLActionFinish()


    /**
     * This pair and HighlightSelectedLevel below follow the same Start/Finish form as the Disable
     * pair just above.
     */
    object EnableLevelsSelectorButtonStart: LLActionStart()
    object EnableLevelsSelectorButtonFinish: LLActionFinish()

    object HighlightSelectedLevelStart: LLActionStart()
    object HighlightSelectedLevelFinish: LLActionFinish()

    //////////////////////////////////////////////////////////////////////////////
    // POI view
    //////////////////////////////////////////////////////////////////////////////
    data class SetPOIViewDisplayed(val isDisplayed: Boolean): LLAction()

    object ShowPOIViewStart: LLActionStart()
    object ShowPOIViewFinish: LLActionFinish()

    object HidePOIViewStart: LLActionStart()
    object HidePOIViewFinish: LLActionFinish()

    /**
     * referrer may be null, and isUserInitiated lets a handler tell a user-triggered population
     * from any other.
     */
    data class PopulatePOIViewStart(val poi: POI, val referrer: String?, val isUserInitiated: Boolean): LLActionStart()
    object PopulatePOIViewFinish: LLActionFinish()

    object HalfExpandPOIViewStart: LLActionStart()
    object HalfExpandPOIViewFinish: LLActionFinish()

    /**
     * level is nullable, so ChangeLevelStart(null) is a legal value that handlers must cover.
     */
    data class ChangeLevelStart(val level: Level?): LLActionStart()
    object ChangeLevelFinish: LLActionFinish()


    object RenderCurrentOrdinalStart: LLActionStart()
    object RenderCurrentOrdinalFinish: LLActionFinish()

    object UpdateMainLevelStatusStart: LLActionStart()
    object UpdateMainLevelStatusFinish: LLActionFinish()

    object UpdateNavigationLevelStatusStart: LLActionStart()
    object UpdateNavigationLevelStatusFinish: LLActionFinish()

    //////////////////////////////////////////////////////////////////////////////
    // Search results
    //////////////////////////////////////////////////////////////////////////////
    data class SetSearchResultPOIs(val searchResultPOIs: List<POI>?): LLAction()

    object ClearSearchInputFieldStart: LLActionStart()
    object ClearSearchInputFieldFinish: LLActionFinish()

    object ShowMoreResultsIndicatorStart: LLActionStart()
    object ShowMoreResultsIndicatorFinish: LLActionFinish()

    object HideMoreResultsIndicatorStart: LLActionStart()
    object HideMoreResultsIndicatorFinish: LLActionFinish()

    object ShowMoreResultsTooltipStart: LLActionStart()
    object ShowMoreResultsTooltipFinish: LLActionFinish()

    object HideMoreResultsTooltipStart: LLActionStart()
    object HideMoreResultsTooltipFinish: LLActionFinish()

    //////////////////////////////////////////////////////////////////////////////
    // POI Highlighting
    //////////////////////////////////////////////////////////////////////////////
    data class HighlightPOIsStart(val pois: List<POI>): LLActionStart()
    /**
     * Closes HighlightPOIsStart. An empty pois list there is valid and is not rejected here.
     */
    object HighlightPOIsFinish: LLActionFinish()

    object DehighlightPOIsStart: LLActionStart()
    object DehighlightPOIsFinish: LLActionFinish()

    /**
     * Mirrors HighlightPOIsStart with the same List<POI> payload, but as a separate case, so the
     * two highlight kinds are matched independently.
     */
    data class HighlightPOIPolygonsStart(val pois: List<POI>): LLActionStart()
    object HighlightPOIPolygonsFinish: LLActionFinish()

    object DehighlightPOIPolygonsStart: LLActionStart()
    object DehighlightPOIPolygonsFinish: LLActionFinish()

    //////////////////////////////////////////////////////////////////////////////
    // Pan Zoom
    //////////////////////////////////////////////////////////////////////////////
    data class PanStart(val panLatLng: LatLng, val doAnimate: Boolean): LLActionStart()
    object PanFinish: LLActionFinish()

    /**
     * zoomRadius is an Int with no bounds checked here, so zero or negative values pass through as
     * given.
     */
    data class ZoomStart(val zoomRadius: Int, val doAnimate: Boolean): LLActionStart()
    object ZoomFinish : LLActionFinish()

    /**
     * Combines the fields of PanStart and ZoomStart in one value, rather than dispatching the two
     * cases in sequence.
     */
    data class PanAndZoomStart(
        val panLatLng: LatLng,
        val zoomRadius: Int,
        val doAnimate: Boolean,
    ) : LLActionStart()
    object PanAndZoomFinish: LLActionFinish()

    /**
     * Adds a Double heading to the pan-and-zoom fields. No range or normalisation is applied to it
     * here.
     */
    data class PanAndZoomAndSetHeadingStart(
        val panLatLng: LatLng,
        val zoomRadius: Int,
        val heading: Double,
        val doAnimate: Boolean,
    ) : LLActionStart()
    object PanAndZoomAndSetHeadingFinish: LLActionFinish()

    data class SetHeadingStart(
        val heading: Double,
        val doAnimate: Boolean,
    ) : LLActionStart()
    object SetHeadingFinish: LLActionFinish()

    /**
     * doAnimate defaults to true here, unlike the other camera cases, where it must be passed. An
     * empty latLngs list is not rejected.
     */
    data class FitBoundsStart(
        val latLngs: List<LatLng>,
        val doAnimate: Boolean = true,
    ) : LLActionStart()
    object FitBoundsFinish: LLActionFinish()

    object ShowNavigationInputStart : LLActionStart()
    object ShowNavigationInputFinish : LLActionFinish()

    /**
     * The POI to restore is nullable, so a null payload is valid and carries no POI.
     */
    data class ShowNavigationInputFromPOIViewStart(val poiToShowUponReturnToPOIView: POI?) : LLActionStart()
    object ShowNavigationInputFromPOIViewFinish : LLActionFinish()

    object ShowNavigationInputFromBackTapStart : LLActionStart()
    object ShowNavigationInputFromBackTapFinish : LLActionFinish()

    /**
     * Extends LLAction directly, with no Start/Finish pair, unlike the other ways of showing
     * navigation input above.
     */
    object ShowNavigationInputForShowDirectionsAPI : LLAction()

    object HideNavigationInputStart : LLActionStart()
    object HideNavigationInputFinish : LLActionFinish()

    object RemoveNavigationLinesStart : LLActionStart()
    object RemoveNavigationLinesFinish : LLActionFinish()

    /**
     * origin is nullable, and the same holds for destination below, so either end can be set to
     * null.
     */
    data class SetOriginStart(val origin: LLLocation?) : LLActionStart()
    object SetOriginFinish : LLActionFinish()

    data class SetDestinationStart(val destination: LLLocation?) : LLActionStart()
    object SetDestinationFinish : LLActionFinish()

    /**
     * Carries no payload. The two values being swapped are not part of this action.
     */
    object SwapOriginAndDestinationStart : LLActionStart()
    object SwapOriginAndDestinationFinish : LLActionFinish()

    /**
     * This sealed intermediate lets a single branch match every nav-path calculation start,
     * whichever screen or API triggered it.
     */
    sealed class CalculateNavPathStart : LLActionStart()
    /**
     * Every concrete Finish below overrides both maps, so a handler can read results through this
     * supertype without knowing which calculation ran.
     */
    sealed class CalculateNavPathFinish : LLActionFinish() {
        // Holds one NavPath per accessibility type. A type that is missing from the map has no
        // path.
        abstract val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>
        // Segment lists are keyed the same way as the paths. Nothing here enforces that both maps
        // share the same key set.
        abstract val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
    }
    /**
     * Each calculation start below is an object, so the inputs are not part of the action itself.
     */
    object CalculateNavPathForNavigationSecurityLaneSelectionStart : CalculateNavPathStart()
    /**
     * Trailing commas are allowed in the parameter lists here and change nothing.
     */
    data class CalculateNavPathForNavigationSecurityLaneSelectionFinish(
        override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
        override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>,
    ) : CalculateNavPathFinish()



    object ShowNavigationSecurityLaneSelectionStart : LLActionStart()

    object ShowNavigationSecurityLaneSelectionFinish : LLActionFinish()

    object HideNavigationSecurityLaneSelectionStart : LLActionStart()

    object HideNavigationSecurityLaneSelectionFinish : LLActionFinish()

    /**
     * The directions-summary variant uses the same sealed parents, so generic nav-path handling
     * covers it too.
     */
    object CalculateNavPathForDirectionsSummaryStart : CalculateNavPathStart()

    data class CalculateNavPathForDirectionsSummaryFinish(
        override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
        override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
    ) : CalculateNavPathFinish()

    object ShowNavigationNoRouteFoundDialogStart : LLActionStart()

    object ShowNavigationNoRouteFoundDialogFinish : LLActionFinish()

    object HideNavigationNoRouteFoundDialogStart : LLActionStart()

    object HideNavigationNoRouteFoundDialogFinish : LLActionFinish()

    object ShowNavigationDirectionsSummaryStart : LLActionStart()

    object ShowNavigationDirectionsSummaryFinish : LLActionFinish()

    object HideNavigationDirectionsSummaryStart : LLActionStart()

    object HideNavigationDirectionsSummaryFinish : LLActionFinish()

    object PopulateNavigationDirectionsSummaryStart : LLActionStart()

    object PopulateNavigationDirectionsSummaryFinish : LLActionFinish()

    object RenderNavigationDirectionsSummaryMapStart : LLActionStart()

    object RenderNavigationDirectionsSummaryMapFinish : LLActionFinish()

    object ToggleNavAccessibilityStart : LLActionStart()

    object ToggleNavAccessibilityFinish : LLActionFinish()

    /**
     * This variant and the route-guidance one below are the API-triggered counterparts of the
     * on-screen calculations, and are distinct cases for exhaustive matching.
     */
    object CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIStart : CalculateNavPathStart()

    data class CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIFinish(
        override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
        override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
    ) : CalculateNavPathFinish()

    object CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart : CalculateNavPathStart()

    data class CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish(
        override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
        override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
    ) : CalculateNavPathFinish()

    object ShowNavigationRouteGuidanceStart : LLActionStart()

    object ShowNavigationRouteGuidanceFinish : LLActionFinish()

    object HideNavigationRouteGuidanceStart : LLActionStart()

    object HideNavigationRouteGuidanceFinish : LLActionFinish()

    object RenderNavigationRouteGuidanceMapStart : LLActionStart()

    object RenderNavigationRouteGuidanceMapFinish : LLActionFinish()

    object PopulateNavigationRouteGuidanceStart : LLActionStart()

    object PopulateNavigationRouteGuidanceFinish : LLActionFinish()

    /**
     * The recalculation cases reuse the same parents, so a handler matching CalculateNavPathFinish
     * also receives recalculated results.
     */
    object RecalculateNavPathForDirectionsSummaryStart : CalculateNavPathStart()


    data class RecalculateNavPathForDirectionsSummaryFinish(override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
                                                            override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>) : CalculateNavPathFinish()


    object RecalculateNavPathForRouteGuidanceStart : CalculateNavPathStart()
    data class RecalculateNavPathForRouteGuidanceFinish(override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
                                                        override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>) : CalculateNavPathFinish()

    /**
     * navSegmentIndex is a bare Int with no bounds check here. Whoever reads it has to keep it
     * within the segment list it indexes.
     */
    data class ShowNavigationStepXStart(val navSegmentIndex: Int) : LLActionStart()
    object ShowNavigationStepXFinish : LLActionFinish()

    /**
     * location is nullable, and userPositionSource is a free String that no rule here restricts.
     */
    data class SetCurrentLocationStart(val location: CurrentLocation?, val userPositionSource: String) : LLActionStart()
    object SetCurrentLocationFinish : LLActionFinish()

    /**
     * One of the few pairs whose Finish carries data. Walk times come back keyed by the LLLocation
     * values supplied in the Start case.
     */
    data class CalculateWalkTimesStart(val llLocations: List<LLLocation>) : LLActionStart()
    /**
     * Because LLLocation is a map key here, its equals and hashCode decide whether a lookup with a
     * location from the request finds its time.
     */
    data class CalculateWalkTimesFinish(val currentWalkTimes: Map<LLLocation, Double>) : LLActionFinish()

    object ShowRelevantToMeStart : LLActionStart()
    object ShowRelevantToMeFinish: LLActionFinish()

    object HideRelevantToMeStart: LLActionStart()
    object HideRelevantToMeFinish: LLActionFinish()

    object ShowFollowMeModeButtonStart : LLActionStart()
    object ShowFollowMeModeButtonFinish: LLActionFinish()

    object HideFollowMeModeButtonStart: LLActionStart()
    object HideFollowMeModeButtonFinish: LLActionFinish()

    /**
     * The Boolean chooses between turning follow-me mode on (true) and off (false) in a single
     * case, instead of separate show and hide pairs.
     */
    data class SetFollowMeModeStart(val active: Boolean) : LLActionStart()
    object SetFollowMeModeFinish: LLActionFinish()

    /**
     * Holds the marker list. Showing and hiding use the separate payload-free pairs that follow.
     */
    data class SetMarkers(val markers: List<Marker>) : LLAction()
    object ShowMarkersStart : LLActionStart()
    object ShowMarkersFinish: LLActionFinish()
    object HideMarkersStart : LLActionStart()
    object HideMarkersFinish: LLActionFinish()

    /**
     * Matches the marker pattern: a setter holds the list, and ShowCustomBadges and
     * HideCustomBadges carry no data.
     */
    data class SetCustomBadges(val customBadges: List<CustomBadge>) : LLAction()
    object ShowCustomBadgesStart : LLActionStart()
    object ShowCustomBadgesFinish: LLActionFinish()



    /**
     * InitGrabFoodOrdering
     */

    object InitGrabFoodOrderingStart: LLActionStart()
    /**
     * Closes the payload-free InitGrabFoodOrdering pair.
     */
    object InitGrabFoodOrderingFinish: LLActionFinish()

    /**
     * ShowGrabForVenue
     */

    object ShowGrabForVenueStart: LLActionStart()
    object ShowGrabForVenueFinish: LLActionFinish()

    /**
     * ShowGrabForSelectedPOI
     */

    object ShowGrabForSelectedPOIStart: LLActionStart()
    object ShowGrabForSelectedPOIFinish: LLActionFinish()

    /**
     * TapExternalAction
     */

    data class TapExternalActionWebSiteStart(val url: String): LLActionStart()
    /**
     * Each external tap carries one String (a url, phone number or label) that is passed on as is,
     * with no format check here.
     */
    object TapExternalActionWebSiteFinish: LLActionFinish()

    /**
     * The phone number is kept as a String, so any formatting in it is preserved.
     */
    data class TapExternalActionPhoneStart(val phoneNumber: String): LLActionStart()
    object TapExternalActionPhoneFinish: LLActionFinish()

    /**
     * Menu and shop taps use the same String url payload as the website tap, but are separate
     * cases, so handlers can tell them apart.
     */
    data class TapExternalActionMenuStart(val url: String): LLActionStart()
    object TapExternalActionMenuFinish: LLActionFinish()

    data class TapExternalActionShopStart(val url: String): LLActionStart()
    object TapExternalActionShopFinish: LLActionFinish()

    /**
     * Unlike the other taps, this one carries a label rather than a url.
     */
    data class TapExternalActionExtraButtonStart(val label: String): LLActionStart()
    object TapExternalActionExtraButtonFinish: LLActionFinish()

    /**
     * ChangePositioningEnabled
     */

    data class ChangePositioningEnabledStart(val isEnabled: Boolean): LLActionStart()
    /**
     * Closes ChangePositioningEnabledStart, whose single Boolean both enables and disables
     * positioning.
     */
    object ChangePositioningEnabledFinish: LLActionFinish()

    /**
     * hideCustomBadges
     */

    object HideCustomBadgesStart: LLActionStart()
    object HideCustomBadgesFinish: LLActionFinish()

    /**
     * MaybeLogMapImpressionAnalyticsEvent
     */

    object MaybeLogMapImpressionAnalyticsEventStart: LLActionStart()
    /**
     * This payload-free pair stands apart from LogMapImpressionAnalyticsEvent below, which extends
     * LLAction directly and carries the visible entity IDs. The search analytics event defaults
     * its timestamp to null when none is given.
     */
    object MaybeLogMapImpressionAnalyticsEventFinish: LLActionFinish()

    /**
     * LogMapImpressionAnalyticsEvent
     */

    data class LogMapImpressionAnalyticsEvent(
        val visibleEntityIDs: List<String>
    ): LLAction()

    /**
     * LogSearchAnalyticsEvent
     */

    data class LogSearchAnalyticsEvent(
        val searchQuery: String,
        val searchResultPOIs: List<SearchResultPOI>,
        val searchMethod: String?,
        val isUserInitiated: Boolean,
        val timestamp: String? = null
    ): LLAction()

    /**
     * SetSearchInputFocused
     */

    data class SetSearchInputFocused(
        val isFocused: Boolean
    ): LLAction()

}
