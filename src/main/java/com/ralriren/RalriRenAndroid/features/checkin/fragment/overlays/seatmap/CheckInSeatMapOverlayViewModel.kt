/*
 * Adds warning and cost text to the check-in overlay view model for seat-map overlays. Both fields
 * are private and never assigned here, so the default getters return null unless a subclass
 * overrides them.
 */
package com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.seatmap

import android.text.SpannableString

import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.checkin.viewmodel.CheckInOverlayViewModel

abstract class CheckInSeatMapOverlayViewModel(
    stringLookup: StringLookup) : CheckInOverlayViewModel(stringLookup) {

    private var costText: SpannableString? = null
    private var warningText: SpannableString? = null

    open fun getWarningText(): SpannableString? {
        return warningText
    }

    open fun getCostText(): SpannableString? {
        return costText
    }
}
