package com.dorvomex.sdk.llprivate

/**
 * A POI found by a search.
 */
data class SearchResultPOI(val poi: POI) : SearchResult
