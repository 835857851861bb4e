package com.dorvomex.sdk.llprivate

/**
 * A POI found by a search.
 */
data class SearchResultPOI(val poi: POI) : SearchResult {
    /**
     * Walk time to the POI in minutes, when known; not part of equality.
     */
    var transitTime: Double? = null
}
