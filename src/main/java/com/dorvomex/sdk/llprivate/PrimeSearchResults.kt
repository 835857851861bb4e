/*
 * Fills the search controller's result cache with the configured cache primer.
 */
package com.dorvomex.sdk.llprivate

internal fun LLViewModel.primeSearchResults(llViewModel: LLViewModel) =
        searchController.primeSearchResultCache(llViewModel, llConfig().cachePrimer)
