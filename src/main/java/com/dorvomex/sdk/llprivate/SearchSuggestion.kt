/*
 * A search result that carries only suggestion text for display.
 */
package com.dorvomex.sdk.llprivate

data class SearchSuggestion(val searchSuggestion: String) : SearchResult
