package com.dorvomex.sdk.llprivate

/**
 * A custom badge implementation
 *
 */
data class CustomBadge(val poi: POI, val mapboxImageID: String)
