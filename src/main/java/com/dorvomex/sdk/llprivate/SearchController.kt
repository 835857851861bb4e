/*
 * Turns a search query into search suggestions and suggested points of interest, then hands them
 * to the view model as actions. Each search reads a snapshot of llViewModel.llState and first
 * checks the per-query result cache. On a miss it runs autocomplete over the keyword index keys
 * and then search, which maps the suggestions to POIs, and stores the enlarged cache through
 * SetSearchResultCache. The results and follow-up actions are then dispatched together. Two fields
 * track the running background job and its query so that job can be cancelled, and
 * primeSearchResultCache fills the cache in advance for a list of queries.
 */
package com.dorvomex.sdk.llprivate

import android.app.Application
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.util.Locale

class SearchController(val llViewModel: LLViewModel) {
    /**
     * Handle to the running background search; it is cancelled only while it is still active.
     */
    internal var backgroundSearchJobInProgress: Job? = null
    /**
     * Query text of that job, used in the cancel log line and reset to null on cancel.
     */
    internal var backgroundSearchInProgress: String? = null

    /**
     * Dispatches two actions in order: the about dialog opens first, then the search view is
     * minimised.
     */
    internal fun handleAboutColon() {
        llViewModel.dispatchAction(LLAction.ShowAboutDialogStart)

        llViewModel.dispatchAction(LLAction.MinimizeSearchViewStart)
    }

    internal fun handleHiddenPOI(query: String) {

        // handleHiddenPOI() differs from handleQueryOnBackgroundThread()
        // in that fact that it does not attempt to calculate walk times.

        val state = llViewModel.llState.value!!

        val hiddenPoiID = maybeExtractHiddenPOIIDFromQuery(query);
        val poiIDIndex = state.poiIDIndex!!
        var searchResults: List<SearchResultPOI> = listOf()
        // If the extracted ID is not in the index, an empty result list is still passed on.
        if (poiIDIndex.containsKey(hiddenPoiID)) {
            val poi = poiIDIndex[hiddenPoiID]!!
            searchResults = listOf(SearchResultPOI(poi))
        }

        // The suggestion list is always empty here, so at most the single matching POI is shown.
        llViewModel.dispatchMultipleActions(
            actionsForMaybeUpdateSearchResults(
                emptyList(),
                searchResults,
                state.isNavigationInputDisplayed
            )
        )
    }

    internal suspend fun handleQueryOnBackgroundThread(
        proximitySearchQuery: ProximitySearchQuery
    ) {
        // The cache and indices are read from this one snapshot for the whole search, even across
        // suspension points.
        val state = llViewModel.llState.value!!
        var searchSuggestions: List<SearchSuggestion>? = null
        var suggestedLocations: List<SearchResultPOI>? = null
        val resultCache = state.resultCache
        withContext(Dispatchers.Default) {
            // A query that already carries suggestions skips both the cache and autocomplete, and
            // leaves suggestedLocations null so search runs below.
            if (proximitySearchQuery.searchSuggestions != null) {
                Log.d(
                    "dorvomex",
                    "Search already has searchSuggestions so bypassing autocomplete call (user tapped enter to search across all searchSuggestions)"
                )
                searchSuggestions =
                    proximitySearchQuery.searchSuggestions
            } else {
                val query = proximitySearchQuery.requireQuery()

                Log.d("dorvomex", "Search began for |$query|")

                // A cache hit supplies both lists, and the search step below is skipped unless the
                // cached location list is empty.
                if (resultCache.containsKey(query)) {
                    Log.d("dorvomex", "Search found cache hit for |$query|")

                    searchSuggestions = resultCache.getValue(query).first
                    suggestedLocations = resultCache.getValue(query).second
                } else {
                    Log.d(
                        "dorvomex",
                        "Search found no cache hit for |$query| so will find Search Suggestions by calling autocomplete"
                    )

                    withContext(Dispatchers.Default) {
                        searchSuggestions = createSearchSuggestions(
                            autocomplete(
                                state.keywordIndex!!.keys, query,
                                proximitySearchQuery.doExpandQueriesDespiteExactMatch,
                                proximitySearchQuery.locale
                            )
                        )

                        // Gives a cancelled job a chance to stop between autocomplete and search.
                        yield()
                    }
                }
            }
            // Search runs only when there are no locations yet and at least one suggestion. For
            // example, a cache hit holding 3 suggestions and 0 locations runs search again and
            // rewrites that cache entry.
            if (suggestedLocations.isNullOrEmpty() && !searchSuggestions.isNullOrEmpty()) {
                var keywordIndex = state.keywordIndex!!
                // For customAction searches the programmatic keywords are merged in so those POIs
                // can match too.
                if (proximitySearchQuery.searchMethod == "customAction") {
                    keywordIndex =
                        combineKeywordIndices(
                            keywordIndex,
                            state.programmaticSearchKeywordIndex!!
                        )
                }
                // Each suggestion becomes its own one-element keyword list.
                val searchSuggestionKeywordsList =
                    searchSuggestions!!.map { searchSuggestion ->
                        listOf(searchSuggestion.searchSuggestion)
                    }
                suggestedLocations = search(
                    keywordIndex, searchSuggestionKeywordsList,
                    proximitySearchQuery.locale
                )

                yield()

                // The cache is written only when there is query text to use as the key.
                val queryN = proximitySearchQuery.query
                if (queryN != null) {
                    // Copy the cache before adding the new entry
                    val searchResultCache = resultCache.toMutableMap()
                    searchResultCache.put(queryN, Pair(searchSuggestions!!, suggestedLocations!!))

                    // The copied map replaces the cache through an action instead of changing the
                    // state snapshot in place.
                    llViewModel.dispatchAction(
                        LLAction.SetSearchResultCache(
                            searchResultCache
                        )
                    )
                }
            }
        }

        // hideSearchSuggestions empties only the suggestions; suggested locations are still passed
        // on.
        searchSuggestions =
            if (proximitySearchQuery.hideSearchSuggestions || searchSuggestions == null)
                listOf()
            else searchSuggestions

        suggestedLocations = suggestedLocations ?: listOf()

        val actions: MutableList<LLAction> = mutableListOf()

        actions.addAll(
            actionsForMaybeUpdateSearchResults(
                searchSuggestions!!,
                suggestedLocations!!,
                state.isNavigationInputDisplayed
            )
        )

        // Walk times are requested from the current location for every POI that was found.
        actions.addAll(
            actionsForMaybeCalculateWalkTimesStart(
                state.currentLocation,
                suggestedLocations!!.map { suggestedLocation -> suggestedLocation.poi }
            )
        )

        // Only a query that hides suggestions and already carries them leads to highlighting and
        // to the suggestions being added to recent searches.
        if (proximitySearchQuery.hideSearchSuggestions && proximitySearchQuery.searchSuggestions != null) {
            val cameraPosition = llViewModel.cameraPosition

            actions.addAll(
                actionsForHighlightingPOIsForSuggestedLocations(
                    llViewModel,
                    state,
                    cameraPosition,
                    suggestedLocations!!.map { searchResultPOI -> searchResultPOI.poi }
                )
            )

            actions.add(LLAction.AddSearchSuggestionsToRecentSearches(proximitySearchQuery.searchSuggestions))
        }

        // All collected actions go out in one call, in the order they were added.
        llViewModel.dispatchMultipleActions(
            actions
        )
    }

    internal fun maybeCancelBackgroundSearchJobInProgress() {
        // Jobs that are already finished or cancelled are left alone, and in that case
        // backgroundSearchInProgress is not cleared.
        if (backgroundSearchJobInProgress != null && true == backgroundSearchJobInProgress?.isActive) {
            Log.d("dorvomex", "Canceling search |$backgroundSearchInProgress|")
            backgroundSearchJobInProgress?.cancel()
            backgroundSearchInProgress = null
        }
    }

    /**
     * Runs on the calling thread and replaces the whole cache with a fresh map, so existing
     * entries are dropped and a null primer leaves the cache empty. Autocomplete uses
     * Locale.getDefault() and no query expansion, while search uses the locale taken from the
     * application, and only the main keyword index is searched.
     */
    fun primeSearchResultCache(
        llViewModel: LLViewModel,
        cachePrimer: List<String>?
    ) {
        val searchResultCache = mutableMapOf<String, Pair<List<SearchSuggestion>, List<SearchResultPOI>>>()
        cachePrimer?.forEach { query ->
            val keywordMatches = autocomplete(
                llViewModel.llState.value!!.keywordIndex!!.keys,
                query,
                false,
                Locale.getDefault()
            )
            val searchSuggestions = createSearchSuggestions(keywordMatches)
            val archaicSearchSuggestionKeywords = keywordMatches.map { searchSuggestion ->
                listOf(searchSuggestion)
            }
            val suggestedLocations = search(
                llViewModel.llState.value!!.keywordIndex!!,
                archaicSearchSuggestionKeywords,
                locale(llViewModel.getApplication<Application>())
            )
            searchResultCache[query] = Pair(searchSuggestions, suggestedLocations)
        }
        llViewModel.dispatchAction(
            LLAction.SetSearchResultCache(
                searchResultCache
            )
        )
    }

    /**
     * Wraps each match in input order with no deduplication; the list is sized up front to the
     * number of matches.
     */
    internal fun createSearchSuggestions(uniqueMatches: List<String>): List<SearchSuggestion> {
        val uniqueSearchSuggestions = ArrayList<SearchSuggestion>(uniqueMatches.size)
        for (uniqueMatch in uniqueMatches) {
            uniqueSearchSuggestions.add(SearchSuggestion(uniqueMatch))
        }
        return uniqueSearchSuggestions
    }

    /**
     * coroutineScope suspends until the closure and any child coroutines it starts in this scope
     * have completed.
     */
    suspend fun proximitySearch(proximitySearchQuery: ProximitySearchQuery) {
        coroutineScope { SearchControllerProximitySearchClosure2(proximitySearchQuery, this@SearchController).invoke(this) }
    }
}
