package com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays

/** The overlays the check-in flow shows over its current step (through the session's callback). */
sealed class OverlayScreen {
    object Bags : OverlayScreen()
    object Confirm : OverlayScreen()
    object PET : OverlayScreen()
    object exceptions : OverlayScreen()
    object noBags : OverlayScreen()
}
