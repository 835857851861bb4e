package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

// Nested action types for pan and zoom, heading, bounds fitting, navigation input,
// origin and destination, and navigation path calculation.
// LLActionStart and LLActionFinish are the nested base classes for start and finish actions.
sealed class LLAction {
    data class PanAndZoomStart(
        val panLatLng: LatLng,
        val zoomRadius: Int,
        val doAnimate: Boolean,
    ) : LLActionStart()
    /**
     * Finish actions without data are singleton objects, so every use shares one instance.
     */
    object PanAndZoomFinish: LLActionFinish()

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
     * Only FitBoundsStart gives doAnimate a default, true; the other start actions require it.
     */
    data class FitBoundsStart(
        val latLngs: List<LatLng>,
        val doAnimate: Boolean = true,
    ) : LLActionStart()
    object FitBoundsFinish: LLActionFinish()

    object ShowNavigationInputStart : LLActionStart()
    object ShowNavigationInputFinish : LLActionFinish()

    data class ShowNavigationInputFromPOIViewStart(val poiToShowUponReturnToPOIView: POI?) : LLActionStart()
    object ShowNavigationInputFromPOIViewFinish : LLActionFinish()

    object ShowNavigationInputFromBackTapStart : LLActionStart()
    object ShowNavigationInputFromBackTapFinish : LLActionFinish()

    /**
     * Extends LLAction directly rather than LLActionStart, so this action has no matching finish
     * object.
     */
    object ShowNavigationInputForShowDirectionsAPI : LLAction()

    object HideNavigationInputStart : LLActionStart()
    object HideNavigationInputFinish : LLActionFinish()

    object RemoveNavigationLinesStart : LLActionStart()
    object RemoveNavigationLinesFinish : LLActionFinish()

    data class SetOriginStart(val origin: LLLocation?) : LLActionStart()
    object SetOriginFinish : LLActionFinish()

    data class SetDestinationStart(val destination: LLLocation?) : LLActionStart()
    object SetDestinationFinish : LLActionFinish()

    object SwapOriginAndDestinationStart : LLActionStart()
    object SwapOriginAndDestinationFinish : LLActionFinish()

    /**
     * Sealed, so a when over the nav-path start subtypes is exhaustive without an else branch.
     */
    sealed class CalculateNavPathStart : LLActionStart()
    /**
     * Every finish subtype must supply both maps keyed by NavAccessibilityType, so code given any
     * CalculateNavPathFinish can read paths and segments without checking the concrete type.
     */
    sealed class CalculateNavPathFinish : LLActionFinish() {
        abstract val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>
        abstract val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
    }
    object CalculateNavPathForNavigationSecurityLaneSelectionStart : CalculateNavPathStart()
    data class CalculateNavPathForNavigationSecurityLaneSelectionFinish(
        override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
        override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>,
    ) : CalculateNavPathFinish()

}
