package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueFiles

/**
 * Sealed, so every subtype must be declared in this file and an exhaustive when over LLAction
 * breaks at compile time whenever one is added.
 */
sealed class LLAction {

    // Progress reporting
    data class UpdateInitializationProgress(val fractionComplete: Double, val progressDescription: String) : LLAction()

    data class UpdateLevelLoadingProgressListener(val fractionComplete: Double, val progressDescription: String) : LLAction()

    // Initialize
    data class InitializeStart(val venueIDToLoad: String, val assetVersionToDownload: String, val venueFilesToDownload: LLVenueFiles) : LLActionStart()
    /**
     * Carries no data, so a single object instance serves and is matched by identity.
     */
    object InitializeFinish : LLActionFinish()

    data class SetLLUITheme(val llUITheme: LLUITheme) : LLAction()

    // LLLocusMapsFragment
    object ApplyLLUIThemeToLLLocusMapsFragmentStart: LLAction()
    object ApplyLLUIThemeToLLLocusMapsFragmentFinish: LLAction()

    // NavigationInputFragment
    object ApplyLLUIThemeToNavigationInputFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationInputFragmentFinish: LLAction()

    // NavigationNoRouteFoundDialogFragment
    object ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentFinish: LLAction()

    // AboutDialogFragment
    object ApplyLLUIThemeToAboutDialogFragmentStart: LLAction()
    object ApplyLLUIThemeToAboutDialogFragmentFinish: LLAction()

    // NavigationDirectionsSummaryFragment
    object ApplyLLUIThemeToNavigationDirectionsSummaryFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationDirectionsSummaryFragmentFinish: LLAction()

    // SearchFragment
    object ApplyLLUIThemeToSearchFragmentStart: LLAction()
    object ApplyLLUIThemeToSearchFragmentFinish: LLAction()

    // LevelsSelectorFragment
    object ApplyLLUIThemeToLevelsSelectorFragmentStart: LLAction()
    object ApplyLLUIThemeToLevelsSelectorFragmentFinish: LLAction()

    // POIViewFragment
    object ApplyLLUIThemeToPOIViewFragmentStart: LLAction()
    object ApplyLLUIThemeToPOIViewFragmentFinish: LLAction()

    // NavigationRouteGuidanceFragment
    object ApplyLLUIThemeToNavigationRouteGuidanceFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationRouteGuidanceFragmentFinish: LLAction()

    // NavigationSecurityLaneSelectionFragment
    object ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentStart: LLAction()
    object ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentFinish: LLAction()

    // set custom action
    data class SetCustomActionsStart(val customActions: List<CustomAction>) : LLActionStart()
    object SetCustomActionsFinish : LLActionFinish()

    object PrepareInBackground: LLAction()

    // New version of venue available
    object ShowNewVenueVersionAvailableStart : LLActionStart()
    object ShowNewVenueVersionAvailableFinish : LLActionFinish()
    object HideNewVenueVersionAvailableStart : LLActionStart()
    object HideNewVenueVersionAvailableFinish : LLActionFinish()
    /**
     * Two independent flags: whether the venue is on the device at all, and whether the specific
     * version is on the device.
     */
    data class SetVenueAvailabilityOnDevice(val isVenueAvailableOnDevice: Boolean, val isVersionOfVenueAvailableOnDevice: Boolean): LLAction()

}
