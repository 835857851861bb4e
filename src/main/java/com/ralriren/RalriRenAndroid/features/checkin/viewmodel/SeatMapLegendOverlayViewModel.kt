/*
 * Drives the seat-map legend overlay. Each legend row is a pair of LiveData values, a visibility
 * int (View.GONE or View.VISIBLE) and a label, that the view observes. applyArgs first clears
 * every row. It then fills rows either from legend items sent with the args, matched by icon code,
 * or from a fixed set of string resources. Last, it hides rows that don't fit the cabin and
 * companion flags. Because that hiding runs after filling, it overrides whatever the fill step
 * made visible. dismiss raises a one-shot event the view uses to close the overlay.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.data.model.FareBrand
import com.ralriren.RalriRenAndroid.core.ui.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.LegendItem
import com.ralriren.RalriRenAndroid.features.book.fragment.SeatMapArgs
import com.ralriren.RalriRenAndroid.features.checkin.data.seatmap.SeatLegendIcon
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

/**
 * Rows with a private backing field expose read-only LiveData. The other rows are public
 * MutableLiveData, which reset, applyArgs and the fill methods write to directly.
 */
class SeatMapLegendOverlayViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel(), LifecycleObserver {

    private val mintStudioVisibilityMutable = MutableLiveData<Int>()
    val mintStudioVisibility: LiveData<Int> get() = mintStudioVisibilityMutable
    private val mintStudioTextMutable = MutableLiveData<String>()
    val mintStudioText: LiveData<String> get() = mintStudioTextMutable

    private val mintSuiteVisibilityMutable = MutableLiveData<Int>()
    val mintSuiteVisibility: LiveData<Int> get() = mintSuiteVisibilityMutable
    private val mintSuiteTextMutable = MutableLiveData<String>()
    val mintSuiteText: LiveData<String> get() = mintSuiteTextMutable

    private val mintVisibilityMutable = MutableLiveData<Int>()
    val mintVisibility: LiveData<Int> get() = mintVisibilityMutable
    private val mintTextMutable = MutableLiveData<String>()
    val mintText: LiveData<String> get() = mintTextMutable

    /**
     * Unlike its text, this visibility is exposed as a writable MutableLiveData.
     */
    val evenMoreSpaceVisibility = MutableLiveData<Int>()
    private val evenMoreSpaceTextMutable = MutableLiveData<String>()
    val evenMoreSpaceText: LiveData<String> get() = evenMoreSpaceTextMutable

    private val evenMoreSpacePlusVisibilityMutable = MutableLiveData<Int>()
    val evenMoreSpacePlusVisibility: LiveData<Int> get() = evenMoreSpacePlusVisibilityMutable
    /**
     * Holds the label for the EVEN_MORE_SPACE_PLUS row. blockedText is filled only by the standard
     * legend, never from legend items.
     */
    val evenMoreSpaceWarningTitle = MutableLiveData<String>()
    val blockedText = MutableLiveData<String>()

    val coreVisibility = MutableLiveData<Int>()
    val coreText = MutableLiveData<String>()

    val coreTier2Visibility = MutableLiveData<Int>()
    val coreTier2Text = MutableLiveData<String>()

    val blueBasicFreeVisibility = MutableLiveData<Int>()
    val blueBasicFreeText = MutableLiveData<String>()

    val currentTravelerVisibility = MutableLiveData<Int>()
    val currentTravelerText = MutableLiveData<String>()

    val companionVisibility = MutableLiveData<Int>()
    val companionText = MutableLiveData<String>()

    val unavailableVisibility = MutableLiveData<Int>()
    val unavailableText = MutableLiveData<String>()

    val blockedVisibility = MutableLiveData<Int>()

    /**
     * SingleLiveEvent delivers each dismiss signal once, so the overlay does not close again when
     * the view re-subscribes.
     */
    val dismissEvent = SingleLiveEvent<Boolean>()

    /**
     * Stays null unless the args carried legend items. Only setLegendItems reads it, to route
     * CORE_FREE entries.
     */
    var fareBrand: FareBrand? = null
        private set

    init {
        // Seeds every LiveData with GONE or an empty string, so observers attached before
        // applyArgs get a defined value.
        reset()
    }

    /**
     * Clears fareBrand and every row. applyArgs calls it first so that rows from earlier args
     * don't survive a second call.
     */
    private fun reset() {
        fareBrand = null
        mintStudioVisibilityMutable.value = View.GONE
        mintStudioTextMutable.value = ""
        mintSuiteVisibilityMutable.value = View.GONE
        mintSuiteTextMutable.value = ""
        mintVisibilityMutable.value = View.GONE
        mintTextMutable.value = ""
        evenMoreSpaceVisibility.value = View.GONE
        evenMoreSpaceTextMutable.value = ""
        evenMoreSpacePlusVisibilityMutable.value = View.GONE
        evenMoreSpaceWarningTitle.value = ""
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
        blockedVisibility.value = View.GONE
    }

    fun applyArgs(params: SeatMapArgs) {
        reset()
        // Legend items take precedence over the standard legend. A non-null but empty list fills
        // nothing, so every row stays hidden from reset.
        if (params.legendItems() != null) {
            // the fare brand decides how CORE_FREE items are shown
            fareBrand = params.fareBrand()
            setLegendItems(params.legendItems()!!)
        } else {
            // The even-more-space-plus flag decides whether the plus row, its warning title and
            // the blocked text are filled.
            setStandardLegend(params.hasEvenMoreSpacePlus())
        }

        // hide the legend rows that don't apply to the cabin flags
        when {
            // Only the first matching branch runs. If hideMint and isMintOnly are both true, only
            // the mint rows are hidden and the core rows keep whatever the fill step set.
            params.hideMint() -> {
                mintVisibilityMutable.value = View.GONE
                mintStudioVisibilityMutable.value = View.GONE
                mintSuiteVisibilityMutable.value = View.GONE
            }
            params.isMintOnly() -> {
                mintStudioVisibilityMutable.value = View.GONE
                mintSuiteVisibilityMutable.value = View.GONE
                coreVisibility.value = View.GONE
                coreTier2Visibility.value = View.GONE
                evenMoreSpaceVisibility.value = View.GONE
            }
            // Example: a mint cabin with a studio but no suite keeps the generic mint row and
            // hides studio, suite, core, tier 2 and even-more-space. A mint cabin with both falls
            // through to the else branch.
            params.isMintCabin() && !(params.hasMintStudio() && params.hasMintSuite()) -> {
                mintStudioVisibilityMutable.value = View.GONE
                mintSuiteVisibilityMutable.value = View.GONE
                coreVisibility.value = View.GONE
                coreTier2Visibility.value = View.GONE
                evenMoreSpaceVisibility.value = View.GONE
            }
            else -> {
                // This branch drops the generic mint row and the core and even-more-space rows. It
                // keeps studio and suite rows only when the args report those cabins.
                mintVisibilityMutable.value = View.GONE
                coreVisibility.value = View.GONE
                coreTier2Visibility.value = View.GONE
                evenMoreSpaceVisibility.value = View.GONE
                if (!params.hasMintStudio()) {
                    mintStudioVisibilityMutable.value = View.GONE
                }
                if (!params.hasMintSuite()) {
                    mintSuiteVisibilityMutable.value = View.GONE
                }
            }
        }

        // Runs regardless of the cabin branch taken, so companions are hidden in every case when
        // the args report none.
        if (!params.hasCompanions()) {
            companionVisibility.value = View.GONE
        }
    }

    fun dismiss() {
        dismissEvent.value = true
    }

    /**
     * Blue-basic and tier-2 core rows are never set here, so they stay hidden from reset. The
     * blocked row's visibility is also left untouched.
     */
    private fun setStandardLegend(showBlocked: Boolean) {
        mintStudioVisibilityMutable.value = View.VISIBLE
        mintStudioTextMutable.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_mint_studio)

        mintSuiteVisibilityMutable.value = View.VISIBLE
        mintSuiteTextMutable.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_mint_suite)

        mintVisibilityMutable.value = View.VISIBLE
        mintTextMutable.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_mint)

        evenMoreSpaceVisibility.value = View.VISIBLE
        evenMoreSpaceTextMutable.value = stringLookup.getString(R.string.even_more_space)

        if (showBlocked) {
            evenMoreSpacePlusVisibilityMutable.value = View.VISIBLE
            evenMoreSpaceWarningTitle.value = stringLookup.getString(R.string.native_booking_seat_map_ems_plus_warning_title)
            blockedText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_blocked)
        }

        coreVisibility.value = View.VISIBLE
        coreText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_core)

        unavailableVisibility.value = View.VISIBLE
        unavailableText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_not_available)

        currentTravelerVisibility.value = View.VISIBLE
        currentTravelerText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_current)

        companionVisibility.value = View.VISIBLE
        companionText.value = stringLookup.getString(R.string.native_booking_seat_selection_view_legend_companions)
    }

    /**
     * An item matches when its icon code equals the enum constant's toString(), and codes with no
     * branch are ignored. Several codes write to the same core row, so the last such item wins.
     * Example: CORE then CORE_TIER_1 leaves the core label as the tier-1 display name.
     */
    private fun setLegendItems(items: List<LegendItem>) {
        items.forEach {
            when (it.getIconCode()) {
                SeatLegendIcon.MINT_STUDIO.toString() -> {
                    mintStudioVisibilityMutable.value = View.VISIBLE
                    mintStudioTextMutable.value = it.getDisplayName()
                }
                SeatLegendIcon.MINT_SUITE.toString() -> {
                    mintSuiteVisibilityMutable.value = View.VISIBLE
                    mintSuiteTextMutable.value = it.getDisplayName()
                }
                SeatLegendIcon.MINT.toString() -> {
                    mintVisibilityMutable.value = View.VISIBLE
                    mintTextMutable.value = it.getDisplayName()
                }
                SeatLegendIcon.EVEN_MORE_SPACE.toString() -> {
                    evenMoreSpaceVisibility.value = View.VISIBLE
                    evenMoreSpaceTextMutable.value = it.getDisplayName()
                }
                SeatLegendIcon.EVEN_MORE_SPACE_PLUS.toString() -> {
                    evenMoreSpacePlusVisibilityMutable.value = View.VISIBLE
                    evenMoreSpaceWarningTitle.value = it.getDisplayName()
                }
                SeatLegendIcon.CORE.toString() -> {
                    coreVisibility.value = View.VISIBLE
                    coreText.value = it.getDisplayName()
                }
                SeatLegendIcon.CORE_FREE_NON_BB.toString() -> {
                    coreVisibility.value = View.VISIBLE
                    coreText.value = it.getDisplayName()
                }
                SeatLegendIcon.CORE_FREE.toString() -> {
                    // Example: with fareBrand BLUE_BASIC, a CORE_FREE item fills the
                    // blue-basic-free row and leaves core untouched. With any other brand, or
                    // null, the item fills the core row instead.
                    if (fareBrand == FareBrand.BLUE_BASIC) {
                        blueBasicFreeVisibility.value = View.VISIBLE
                        blueBasicFreeText.value = it.getDisplayName()
                    } else {
                        coreVisibility.value = View.VISIBLE
                        coreText.value = it.getDisplayName()
                    }
                }
                SeatLegendIcon.CORE_TIER_1.toString() -> {
                    coreVisibility.value = View.VISIBLE
                    coreText.value = it.getDisplayName()
                }
                SeatLegendIcon.CORE_TIER_2.toString() -> {
                    // Tier 2 has its own row, while CORE_TIER_1 shares the plain core row.
                    coreTier2Visibility.value = View.VISIBLE
                    coreTier2Text.value = it.getDisplayName()
                }
                SeatLegendIcon.UNAVAILABLE.toString() -> {
                    unavailableVisibility.value = View.VISIBLE
                    unavailableText.value = it.getDisplayName()
                }
                SeatLegendIcon.CURRENT_TRAVELER.toString() -> {
                    currentTravelerVisibility.value = View.VISIBLE
                    currentTravelerText.value = it.getDisplayName()
                }
                SeatLegendIcon.COMPANION_TRAVELER.toString() -> {
                    // May still be hidden afterwards by the companion check in applyArgs.
                    companionVisibility.value = View.VISIBLE
                    companionText.value = it.getDisplayName()
                }
            }
        }
    }
}
