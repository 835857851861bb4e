package com.dorvomex.sdk.llprivate

/**
 * A row of the search screen: a suggestion to search for, or a POI found.
 */
interface SearchResult
