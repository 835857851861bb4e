/*
 * Holds one immutable set of theme values: plain Int values for the global, map navigation, widget
 * and status slots, and LLUIFont values for heading levels h1 to h6 in several weights.
 */
package com.dorvomex.sdk.llprivate

/**
 * No parameter has a default, so a caller must pass every slot. Being a data class, it compares by
 * all fields, and copy() can make a variant that changes only some slots while keeping the rest.
 */
data class LLUITheme(
    // Global
    val globalPrimary: Int,
    val globalPrimaryText: Int,
    val globalPrimaryButton: Int,
    val globalPrimaryButtonHover: Int,
    val globalPrimaryButtonText: Int,
    val globalSecondary: Int,
    val globalSecondaryText: Int,
    val globalSecondaryButton: Int,
    val globalSecondaryButtonHover: Int,
    val globalSecondaryButtonText: Int,
    val globalBackground: Int,
    val globalOverlay: Int,
    // Map Nav
    val mapNavBackground: Int,
    val mapNavText: Int,
    val mapNavSearchResults: Int,
    val mapNavSearchResultsText: Int,
    // Widgets
    val widgetBackground: Int,
    val widgetText: Int,
    val widgetIcons: Int,
    val myLocationPrimaryButton: Int,
    val myLocationPrimaryButtonHover: Int,
    val statusWaitTimeBackground: Int,
    val statusWaitTimeText: Int,
    val statusOnTimeAndOpenBackground: Int,
    val statusOnTimeAndOpenText: Int,
    val statusClosedDepartedArrivedOccupiedBackground: Int,
    val statusClosedDepartedArrivedOccupiedText: Int,
    val statusSuccessBackground : Int,
    // Text
    val h1Regular: LLUIFont,
    val h1Medium: LLUIFont,
    val h2Light: LLUIFont,
    val h2Regular: LLUIFont,
    val h2Medium: LLUIFont,
    val h2Bold: LLUIFont,
    val h3Regular: LLUIFont,
    val h3Medium: LLUIFont,
    val h3Bold: LLUIFont,
    val h4Regular: LLUIFont,
    val h4Medium: LLUIFont,
    val h5Regular: LLUIFont,
    val h5Medium: LLUIFont,
    val h6Regular: LLUIFont,
    val h6Medium: LLUIFont
)
