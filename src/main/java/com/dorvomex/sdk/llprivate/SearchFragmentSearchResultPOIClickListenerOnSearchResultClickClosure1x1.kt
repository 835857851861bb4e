/*
 * Handles a tap on a search result. It first defocuses the search field and minimizes the search
 * view. It then builds the actions for the result's subtype and dispatches them in one batch.
 */
package com.dorvomex.sdk.llprivate

internal class SearchFragmentSearchResultPOIClickListenerOnSearchResultClickClosure1x1(private val fragment: SearchFragment, private val searchResult: SearchResult) : () -> Unit {
    override fun invoke() {
        fragment.defocusSearchFieldAndMinimizeSearchView()
        val actions: MutableList<LLAction> = mutableListOf()
        // A suggestion starts a proximity search that highlights just that one suggestion, with
        // "keyword" as the source; a POI result selects the POI at the current camera position
        // with "searchResultList"; any other subtype throws.
        val actionList = when (searchResult) {
            is SearchSuggestion -> actionsForProximitySearchForSuggestedLocationsThatWillBeHighlightedOnMap(fragment.llViewModel,
                fragment.llViewModel.llState.value!!,
                searchResult.searchSuggestion,
                listOf(searchResult.searchSuggestion),
                fragment.requireContext().locale(),
                "keyword")
            is SearchResultPOI -> {
                val poi = searchResult.poi
                actionsForPOISelected(poi, fragment.llViewModel, fragment.llViewModel.cameraPosition, "searchResultList")
            }
            else -> throw IllegalArgumentException("Unhandled subtype |$searchResult|")
        }
        actions.addAll(actionList)
        fragment.llViewModel.dispatchMultipleActions(actions)
    }
}
