package com.dorvomex.sdk.llprivate

/**
 * Actions are declared as Start/Finish pairs; only the nav path calculation finishes carry data,
 * the rest are singletons.
 */
sealed class LLAction {

    /**
     * Abstract so one type check covers every nav path calculation start, whichever screen or API
     * requested it.
     */
    abstract class CalculateNavPathStart : LLActionStart()

    // Result of a nav path calculation: paths and segments keyed by accessibility type
    abstract class CalculateNavPathFinish : LLActionFinish() {
        abstract val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>
        abstract val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
    }

    object ShowNavigationSecurityLaneSelectionStart : LLActionStart()

    object ShowNavigationSecurityLaneSelectionFinish : LLActionFinish()

    object HideNavigationSecurityLaneSelectionStart : LLActionStart()

    object HideNavigationSecurityLaneSelectionFinish : LLActionFinish()

    object CalculateNavPathForDirectionsSummaryStart : CalculateNavPathStart()

    /**
     * Data class, so two finishes compare equal when both maps are equal; the payload-free actions
     * here are objects and compare by identity.
     */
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

    object CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIStart : CalculateNavPathStart()

    data class CalculateNavPathForDirectionsSummaryForShowDirectionsSummaryAPIFinish(
        override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
        override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
    ) : CalculateNavPathFinish()

    object CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart : CalculateNavPathStart()

    /**
     * Same payload as the directions summary finish; only the type tells which request produced
     * the result.
     */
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
     * Extends CalculateNavPathStart, so code that matches on that base type treats a recalculation
     * the same as a first calculation.
     */
    object RecalculateNavPathForDirectionsSummaryStart : CalculateNavPathStart()

}
