package com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays

import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.seatmap.SeatMapOverlay

/** The overlays the check-in flow shows over its current step (through the session's callback). */
sealed class OverlayScreen {
    object Bags : OverlayScreen()
    object Confirm : OverlayScreen()
    object PET : OverlayScreen()
    object exceptions : OverlayScreen()
    object noBags : OverlayScreen()

    /** The seat map's overlay: no free seat left, or an extra seat not reserved yet. */
    data class Params(
        val seatMapOverlayType: SeatMapOverlay.Type,
        val hasUnreservedExtraSeat: Boolean,
        val noSeatsAvailable: Boolean
    ) : OverlayScreen()
}
