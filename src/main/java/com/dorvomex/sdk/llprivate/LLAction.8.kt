package com.dorvomex.sdk.llprivate

/**
 * This file shows the final part of the LLAction class: its start and finish
 * marker objects and its data-carrying action subclasses for external taps,
 * analytics events and search input focus. The rest of the class is declared elsewhere.
 *
 * Types used here that are declared elsewhere:
 * LLActionStart
 * LLActionFinish
 * SearchResultPOI
 */
sealed class LLAction {

    /**
     * InitGrabFoodOrdering
     */

    object InitGrabFoodOrderingStart: LLActionStart()
    /**
     * Pairs with no payload are objects, so each is a single shared instance.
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
    object TapExternalActionWebSiteFinish: LLActionFinish()

    /**
     * A data class, so two taps with the same number are equal. The finish object carries no
     * number, so it cannot tell which number was tapped.
     */
    data class TapExternalActionPhoneStart(val phoneNumber: String): LLActionStart()
    object TapExternalActionPhoneFinish: LLActionFinish()

    /**
     * Same url payload as the website start, but a separate type, so a handler tells menu, shop
     * and website taps apart by class, not by value.
     */
    data class TapExternalActionMenuStart(val url: String): LLActionStart()
    object TapExternalActionMenuFinish: LLActionFinish()

    data class TapExternalActionShopStart(val url: String): LLActionStart()
    object TapExternalActionShopFinish: LLActionFinish()

    /**
     * Unlike the other tap starts, this carries a button label, not a url or number.
     */
    data class TapExternalActionExtraButtonStart(val label: String): LLActionStart()
    object TapExternalActionExtraButtonFinish: LLActionFinish()

    /**
     * ChangePositioningEnabled
     */

    data class ChangePositioningEnabledStart(val isEnabled: Boolean): LLActionStart()
    /**
     * The requested state travels only on the start. The finish object holds no value.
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
