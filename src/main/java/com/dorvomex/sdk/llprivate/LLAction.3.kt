package com.dorvomex.sdk.llprivate

import cache.SearchResultCacheItem

/**
 * Sealed, so an exhaustive when over LLAction stops compiling when a subclass is added, until the
 * new case is handled. Actions without data are objects, matched as one shared instance; actions
 * with data are data classes, compared by value.
 */
sealed class LLAction {

    data class SetNavAccessibilityType(val navAccessibilityType: NavAccessibilityType) : LLAction()

    data class SetSelectedQueueSubtypes(val selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>) : LLAction()

    // Render Base Map
    object RenderBaseMapStart : LLActionStart()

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
     * These three extend LLAction directly rather than the Start or Finish base, so an is-check on
     * either base is false for them.
     */
    object SetSearchViewMaximized : LLAction()

    object SetSearchViewHalfExpanded : LLAction()

    object SetSearchViewMinimized : LLAction()

    /**
     * Two SetQueryStart values are equal only when both query and preventSearchSideEffect match.
     */
    data class SetQueryStart(
        val query: String,
        val preventSearchSideEffect: Boolean
    ) : LLActionStart()

    object SetQueryFinish : LLActionFinish()

    data class ProximitySearchStart(val proximitySearchQuery: ProximitySearchQuery) : LLActionStart()

    object ProximitySearchFinish : LLActionFinish()

    /**
     * Either list may be null, which is distinct from an empty list.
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

    data class AddSearchSuggestionsToRecentSearches(val searchSuggestions: List<SearchResult>) : LLAction()

    data class SetSearchResultCache(val resultCache: Map<String, SearchResultCacheItem>) : LLAction()

    // Levels Selector

    object LevelsSelectorInitializeStart : LLActionStart()

    object LevelsSelectorInitializeFinish : LLActionFinish()

    object ShowLevelsSelectorStart : LLActionStart()

    object ShowLevelsSelectorFinish : LLActionFinish()

    object HideLevelsSelectorStart : LLActionStart()

    object HideLevelsSelectorFinish : LLActionFinish()

    object DisableLevelsSelectorButtonStart : LLActionStart()

    object DisableLevelsSelectorButtonFinish : LLActionFinish()
}
