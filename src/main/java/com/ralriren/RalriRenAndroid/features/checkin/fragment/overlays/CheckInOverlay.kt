package com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays

/** A check-in overlay; [OverlayCallback] hears how the traveler answered it. */
class CheckInOverlay {

    /** Each overlay answers with the pair its buttons name (confirm or dismiss, continue or cancel). */
    interface OverlayCallback {
        fun onConfirm() {}
        fun onDismiss() {}
        fun onContinue() {}
        fun onCancel() {}
    }
}
