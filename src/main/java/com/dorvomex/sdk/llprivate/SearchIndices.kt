/*
 * Groups three lookup maps: keyword and programmatic keyword to POI lists, and POI ID to POI.
 */
package com.dorvomex.sdk.llprivate

data class SearchIndices(
    val keywordIndex: Map<String, List<POI>>,
    val programmaticSearchKeywordIndex: Map<String, List<POI>>,
    val poiIDIndex: Map<String, POI>)
