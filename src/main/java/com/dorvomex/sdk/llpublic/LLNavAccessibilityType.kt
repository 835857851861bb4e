package com.dorvomex.sdk.llpublic

/**
 * Route type asked for in LLNavigationDatabase.getDirections.
 */
enum class LLNavAccessibilityType {
    Direct,
    Accessible
}
