package com.dorvomex.sdk.llprivate

sealed class LLAction {
    abstract class CalculateNavPathStart : LLActionStart()
    abstract class CalculateNavPathFinish : LLActionFinish() {
        /**
         * Both route-recalculation finishes extend this type, so code handling a finished path
         * calculation can read the paths and segments without knowing which recalculation produced
         * them.
         */
        abstract val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>
        abstract val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>
    }
    data class RecalculateNavPathForDirectionsSummaryFinish(override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
                                                            override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>) : CalculateNavPathFinish()


    /**
     * Actions without a payload are objects, so every dispatch uses the same instance.
     */
    object RecalculateNavPathForRouteGuidanceStart : CalculateNavPathStart()
    data class RecalculateNavPathForRouteGuidanceFinish(override val navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>,
                                                        override val navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>) : CalculateNavPathFinish()

    data class ShowNavigationStepXStart(val navSegmentIndex: Int) : LLActionStart()
    object ShowNavigationStepXFinish : LLActionFinish()

    /**
     * The location is nullable, so this action may carry no location, but the source string is
     * required either way.
     */
    data class SetCurrentLocationStart(val location: CurrentLocation?, val userPositionSource: String) : LLActionStart()
    object SetCurrentLocationFinish : LLActionFinish()

    data class CalculateWalkTimesStart(val llLocations: List<LLLocation>) : LLActionStart()
    data class CalculateWalkTimesFinish(val currentWalkTimes: Map<LLLocation, Double>) : LLActionFinish()

    object ShowRelevantToMeStart : LLActionStart()
    object ShowRelevantToMeFinish: LLActionFinish()

    object HideRelevantToMeStart: LLActionStart()
    object HideRelevantToMeFinish: LLActionFinish()

    object ShowFollowMeModeButtonStart : LLActionStart()
    object ShowFollowMeModeButtonFinish: LLActionFinish()

    object HideFollowMeModeButtonStart: LLActionStart()
    object HideFollowMeModeButtonFinish: LLActionFinish()

    data class SetFollowMeModeStart(val active: Boolean) : LLActionStart()
    object SetFollowMeModeFinish: LLActionFinish()

    /**
     * Unlike the Start/Finish pairs, setting markers is a single action that extends LLAction
     * directly.
     */
    data class SetMarkers(val markers: List<Marker>) : LLAction()
    object ShowMarkersStart : LLActionStart()
    object ShowMarkersFinish: LLActionFinish()
    object HideMarkersStart : LLActionStart()
    object HideMarkersFinish: LLActionFinish()

    /**
     * This is also a single action rather than a Start/Finish pair.
     */
    data class SetCustomBadges(val customBadges: List<CustomBadge>) : LLAction()
    object ShowCustomBadgesStart : LLActionStart()
    object ShowCustomBadgesFinish: LLActionFinish()

}
