package com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.seatmap

/** The seat map's overlay (written from its callers): which of its kinds is shown. */
class SeatMapOverlay {
    enum class Type {
        LOADING
    }
}
