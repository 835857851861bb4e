package com.ralriren.RalriRenAndroid.data.controllers

/**
 * Ordinals are stored by Converters, so order must not change.
 */
enum class FareType {
    DOLLARS, POINTS
}
