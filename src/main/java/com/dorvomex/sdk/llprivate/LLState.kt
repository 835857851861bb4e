package com.dorvomex.sdk.llprivate

/**
 * The map screen's state, changed only through LLAction's dispatched to LLViewModel.
 */
data class LLState(
    val venue: Venue? = null,
    val mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any?>>>? = null,
    val mapboxFeatureCollectionForBackground: String? = null,
    val mapboxFeatureCollectionForLevel: Map<Level, String> = emptyMap()
)
