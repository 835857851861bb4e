package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Actions mostly come in Start/Finish pairs. A Start carries its inputs as data-class fields. Each
 * Finish is a single object, so every run of a step shares one Finish value and two runs cannot be
 * told apart by it.
 */
sealed class LLAction {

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
     * As a data class, this Start compares by value: two starts with the same poi, referrer and
     * isUserInitiated are equal. referrer may be null.
     */
    data class PopulatePOIViewStart(val poi: POI, val referrer: String?, val isUserInitiated: Boolean): LLActionStart()
    object PopulatePOIViewFinish: LLActionFinish()

    object HalfExpandPOIViewStart: LLActionStart()
    object HalfExpandPOIViewFinish: LLActionFinish()

    /**
     * level is nullable, so whatever handles this start must accept a null level.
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
    object HighlightPOIsFinish: LLActionFinish()

    object DehighlightPOIsStart: LLActionStart()
    object DehighlightPOIsFinish: LLActionFinish()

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
     * zoomRadius is an Int, so a fractional radius cannot be expressed. Animation is chosen per
     * action through doAnimate, as in PanStart.
     */
    data class ZoomStart(val zoomRadius: Int, val doAnimate: Boolean): LLActionStart()
    object ZoomFinish : LLActionFinish()
}
