/*
 * Drives a seat-map legend overlay in which each legend row is a pair of LiveData, a View
 * visibility and a label, for a bound layout to observe. applyParams is the entry point. It resets
 * every row to hidden and empty. It then fills rows either from a supplied list of legend items or
 * from string resources. Last, it hides rows according to the cabin flags in SeatMapParams.
 * dismissOverlay emits a one-shot event so the view can close the overlay.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.common.model.booking.FareType
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.LegendItem
import com.ralriren.RalriRenAndroid.features.book.fragment.SeatMapParams
import com.ralriren.RalriRenAndroid.features.checkin.seatmap.legend.LegendIconCode
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.resources.StringLookup

class SeatMapLegendOverlayViewModel(
    private val stringLookup: StringLookup
) : BaseCheckInViewModel(), LifecycleObserver {

    /**
     * Most rows keep a private MutableLiveData behind a read-only LiveData getter, but several
     * (evenMoreSpaceVisibility, emsPlusText, the core, traveler and companion rows) are exposed as
     * MutableLiveData, so code outside this class can also write them.
     */
    private val _mintStudioVisibility: MutableLiveData<Int> = MutableLiveData()
    val mintStudioVisibility: LiveData<Int> get() = _mintStudioVisibility
    private val _mintStudioText: MutableLiveData<String> = MutableLiveData()
    val mintStudioText: LiveData<String> get() = _mintStudioText
    private val _mintSuiteVisibility: MutableLiveData<Int> = MutableLiveData()
    val mintSuiteVisibility: LiveData<Int> get() = _mintSuiteVisibility
    private val _mintSuiteText: MutableLiveData<String> = MutableLiveData()
    val mintSuiteText: LiveData<String> get() = _mintSuiteText
    private val _mintVisibility: MutableLiveData<Int> = MutableLiveData()
    val mintVisibility: LiveData<Int> get() = _mintVisibility
    private val _mintText: MutableLiveData<String> = MutableLiveData()
    val mintText: LiveData<String> get() = _mintText
    val evenMoreSpaceVisibility: MutableLiveData<Int> = MutableLiveData()
    private val _evenMoreSpaceText: MutableLiveData<String> = MutableLiveData()
    val evenMoreSpaceText: LiveData<String> get() = _evenMoreSpaceText
    private val _emsPlusVisibility: MutableLiveData<Int> = MutableLiveData()
    val emsPlusVisibility: LiveData<Int> get() = _emsPlusVisibility
    val emsPlusText: MutableLiveData<String> = MutableLiveData()
    /**
     * Has no visibility of its own; only the default legend sets it, and only when isEMSPlus is
     * true, so after an item-list apply it stays empty.
     */
    val blockedText: MutableLiveData<String> = MutableLiveData()
    val coreVisibility: MutableLiveData<Int> = MutableLiveData()
    val coreText: MutableLiveData<String> = MutableLiveData()
    val coreTier2Visibility: MutableLiveData<Int> = MutableLiveData()
    val coreTier2Text: MutableLiveData<String> = MutableLiveData()
    /**
     * Only a CORE_FREE item under a BLUE_BASIC fare shows this row, and none of the cabin-flag
     * branches in applyParams hide it again.
     */
    val blueBasicFreeVisibility: MutableLiveData<Int> = MutableLiveData()
    val blueBasicFreeText: MutableLiveData<String> = MutableLiveData()
    val currentTravelerVisibility: MutableLiveData<Int> = MutableLiveData()
    val currentTravelerText: MutableLiveData<String> = MutableLiveData()
    val companionVisibility: MutableLiveData<Int> = MutableLiveData()
    val companionText: MutableLiveData<String> = MutableLiveData()
    val unavailableVisibility: MutableLiveData<Int> = MutableLiveData()
    val unavailableText: MutableLiveData<String> = MutableLiveData()
    /**
     * Within this class it is only ever set to GONE, in resetLegend.
     */
    val legendVisibility: MutableLiveData<Int> = MutableLiveData()

    val dismissEvent: EventLiveData<Boolean> = EventLiveData()


    /**
     * Readable by observers but written only here; it is null after every reset and set only on
     * the item-list path of applyParams.
     */
    var fareType: FareType? = null
        private set

    /**
     * Seeds every LiveData so observers get GONE and empty text before any params arrive.
     */
    init {
        resetLegend()
    }

    /**
     * Clears fareType as well, so a fare from an earlier call cannot affect the Blue Basic routing
     * in a later one.
     */
    private fun resetLegend() {
        fareType = null

        _mintStudioVisibility.value = View.GONE
        _mintStudioText.value = ""
        _mintSuiteVisibility.value = View.GONE
        _mintSuiteText.value = ""

        _mintVisibility.value = View.GONE
        _mintText.value = ""

        evenMoreSpaceVisibility.value = View.GONE
        _evenMoreSpaceText.value = ""

        _emsPlusVisibility.value = View.GONE
        emsPlusText.value = ""
        blockedText.value = ""

        coreVisibility.value = View.GONE
        coreText.value = ""

        coreTier2Visibility.value = View.GONE
        coreTier2Text.value = ""

        blueBasicFreeVisibility.value = View.GONE
        blueBasicFreeText.value = ""

        currentTravelerVisibility.value = View.GONE
        currentTravelerText.value = ""

        companionVisibility.value = View.GONE
        companionText.value = ""

        unavailableVisibility.value = View.GONE
        unavailableText.value = ""

        legendVisibility.value = View.GONE
    }

    /**
     * Compares each item's iconCode string with a LegendIconCode name and ignores codes that do
     * not match. Several codes feed the same row, so the last matching item wins. For example, a
     * CORE item followed by a CORE_TIER_1 item leaves coreText holding the tier-1 display name.
     */
    private fun applyIconList(iconList: List<LegendItem>) {
        iconList.forEach { legendItem ->
            val iconCode = legendItem.iconCode
            if (iconCode == LegendIconCode.MINT_STUDIO.toString()) {
                _mintStudioVisibility.value = View.VISIBLE
                _mintStudioText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.MINT_SUITE.toString()) {
                _mintSuiteVisibility.value = View.VISIBLE
                _mintSuiteText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.MINT.toString()) {
                _mintVisibility.value = View.VISIBLE
                _mintText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.EVEN_MORE_SPACE.toString()) {
                evenMoreSpaceVisibility.value = View.VISIBLE
                _evenMoreSpaceText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.EVEN_MORE_SPACE_PLUS.toString()) {
                _emsPlusVisibility.value = View.VISIBLE
                emsPlusText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.CORE.toString()) {
                coreVisibility.value = View.VISIBLE
                coreText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.CORE_FREE_NON_BB.toString()) {
                coreVisibility.value = View.VISIBLE
                coreText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.CORE_FREE.toString()) {
                // Reads fareType, which applyParams sets just before this runs. With BLUE_BASIC
                // the item goes to the Blue Basic row; with any other fare or null it goes to the
                // core row.
                if (fareType == FareType.BLUE_BASIC) {
                    blueBasicFreeVisibility.value = View.VISIBLE
                    blueBasicFreeText.value = legendItem.displayName
                } else {
                    coreVisibility.value = View.VISIBLE
                    coreText.value = legendItem.displayName
                }
            } else if (iconCode == LegendIconCode.CORE_TIER_1.toString()) {
                coreVisibility.value = View.VISIBLE
                coreText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.CORE_TIER_2.toString()) {
                coreTier2Visibility.value = View.VISIBLE
                coreTier2Text.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.UNAVAILABLE.toString()) {
                unavailableVisibility.value = View.VISIBLE
                unavailableText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.CURRENT_TRAVELER.toString()) {
                currentTravelerVisibility.value = View.VISIBLE
                currentTravelerText.value = legendItem.displayName
            } else if (iconCode == LegendIconCode.COMPANION_TRAVELER.toString()) {
                companionVisibility.value = View.VISIBLE
                companionText.value = legendItem.displayName
            }
        }
    }

    /**
     * Used when no item list is given. It shows Mint Studio, Mint Suite, Mint, Even More Space,
     * Core, Unavailable, current traveler and companions with resource labels. Core tier 2 and
     * Blue Basic stay hidden from the reset.
     */
    private fun applyDefaultLegend(isEMSPlus: Boolean) {
        // Show Mint Studio & Suite
        _mintStudioVisibility.value = View.VISIBLE
        _mintStudioText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_mint_studio)

        _mintSuiteVisibility.value = View.VISIBLE
        _mintSuiteText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_mint_suite)

        _mintVisibility.value = View.VISIBLE
        _mintText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_mint)

        // Show My EMS Legend
        evenMoreSpaceVisibility.value = View.VISIBLE
        _evenMoreSpaceText.value = stringLookup.getString(R.string.even_more_space)

        // When false, the EMS+ row keeps its GONE state from resetLegend and blockedText stays
        // empty.
        if (isEMSPlus) {
            _emsPlusVisibility.value = View.VISIBLE
            emsPlusText.value = stringLookup.getString(R.string.native_booking_seat_map_ems_plus_warning_title)
            blockedText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_blocked)
        }

        coreVisibility.value = View.VISIBLE
        coreText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_core)

        unavailableVisibility.value = View.VISIBLE
        unavailableText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_not_available)

        // Show Multiple Travelers Legend
        currentTravelerVisibility.value = View.VISIBLE
        currentTravelerText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_current)

        companionVisibility.value = View.VISIBLE
        companionText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_companions)
    }

    /**
     * Always starts from a full reset, so rows shown by a previous call do not carry over. Filling
     * rows before the flag checks lets the checks hide rows no matter which source filled them.
     */
    fun applyParams(params: SeatMapParams) {
        resetLegend()

        // A non-null but empty list still takes this branch and leaves every row hidden; only null
        // falls back to the default legend.
        if (params.legendItems != null) {
            // The fare type is needed while the icon list is applied
            fareType = params.fareType
            applyIconList(params.legendItems)
        } else {
            applyDefaultLegend(params.isEMSPlus)
        }

        // The flags are checked in order and the first match wins. With isMintHidden false,
        // isBasicView false, isStandard true, hasMintStudio true and hasMintSuite false, the
        // middle branch hides Studio and Suite and keeps plain Mint. With isStandard false and
        // both flags true, the last branch hides Mint and keeps Studio and Suite.
        if (params.isMintHidden) {
            _mintVisibility.value = View.GONE
            _mintStudioVisibility.value = View.GONE
            _mintSuiteVisibility.value = View.GONE
        } else if (params.isBasicView || (params.isStandard && (!params.hasMintStudio || !params.hasMintSuite))) {
            _mintStudioVisibility.value = View.GONE
            _mintSuiteVisibility.value = View.GONE
            coreVisibility.value = View.GONE
            coreTier2Visibility.value = View.GONE
            evenMoreSpaceVisibility.value = View.GONE
        } else {
            // Reached when Studio and Suite both exist on a standard view, or when the view is
            // neither standard nor basic. Core, tier 2 and Even More Space are hidden here just as
            // in the basic branch.
            _mintVisibility.value = View.GONE
            coreVisibility.value = View.GONE
            coreTier2Visibility.value = View.GONE
            evenMoreSpaceVisibility.value = View.GONE
            if (!params.hasMintStudio) {
                _mintStudioVisibility.value = View.GONE
            }
            if (!params.hasMintSuite) {
                _mintSuiteVisibility.value = View.GONE
            }
        }

        // Runs after the cabin branches and hides only the companion row, whatever source filled
        // it.
        if (!params.showCompanions) {
            companionVisibility.value = View.GONE
        }
    }

    /**
     * Goes through EventLiveData, so the dismissal is delivered as an event rather than as lasting
     * row state.
     */
    fun dismissOverlay() {
        dismissEvent.value = true
    }
}
