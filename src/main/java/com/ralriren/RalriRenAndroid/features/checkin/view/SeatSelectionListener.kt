package com.ralriren.RalriRenAndroid.features.checkin.view

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatResponse

/** Hears a seat map's choices (written from the seat map view models, which implement it). */
interface SeatSelectionListener {
    fun onOverlayShown(overlay: String)
    fun onSeatSelected(sr: SeatResponse, cabinType: String)
    fun onSeatDeselected(sr: SeatResponse, cabinType: String)
}
