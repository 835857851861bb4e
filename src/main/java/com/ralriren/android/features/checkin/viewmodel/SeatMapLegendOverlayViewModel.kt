/*
 * Backs the seat map legend overlay, where each legend row has a LiveData visibility (View.GONE or
 * View.VISIBLE) and a LiveData label. bindParams always runs in a fixed order: it first hides and
 * blanks every row, then fills rows from the supplied legend items or from default localized
 * strings, and then hides rows based on the cabin flags. Because the last step only ever hides
 * rows, a row stays visible only if both the item step and the flag step allow it. dismiss fires a
 * one-shot event that the overlay observes to close itself.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.android.data.remote.model.checkin.LegendItem
import com.ralriren.android.features.checkin.fragment.SeatMapLegendOverlayFragment
import da.StringResources
import me.StringLookup
import nd.SingleLiveEvent
import pa.SeatLegend
import sa.SeatMapLegendParams

class SeatMapLegendOverlayViewModel(
    private val stringLookup: StringLookup
) : BaseViewModel() {

    private val mintStudioIcon = MutableLiveData<Int>()
    val mintStudioIconLiveData: LiveData<Int> get() = mintStudioIcon
    private val mintStudioText = MutableLiveData<String>()
    val mintStudioTextLiveData: LiveData<String> get() = mintStudioText
    private val mintSuiteIcon = MutableLiveData<Int>()
    val mintSuiteIconLiveData: LiveData<Int> get() = mintSuiteIcon
    private val mintSuiteText = MutableLiveData<String>()
    val mintSuiteTextLiveData: LiveData<String> get() = mintSuiteText
    private val mintIcon = MutableLiveData<Int>()
    val mintIconLiveData: LiveData<Int> get() = mintIcon
    private val mintText = MutableLiveData<String>()
    val mintTextLiveData: LiveData<String> get() = mintText
    val evenMoreSpaceIcon = MutableLiveData<Int>()
    private val evenMoreSpaceText = MutableLiveData<String>()
    val evenMoreSpaceTextLiveData: LiveData<String> get() = evenMoreSpaceText
    val coreIcon = MutableLiveData<Int>()
    val coreText = MutableLiveData<String>()
    val preferredCoreIcon = MutableLiveData<Int>()
    val preferredCoreText = MutableLiveData<String>()
    val unavailableIcon = MutableLiveData<Int>()
    val unavailableText = MutableLiveData<String>()
    val dismissEvent = SingleLiveEvent<Boolean>()

    /**
     * Set only when params carry legend items, and cleared on every reset, so it never keeps a
     * value from an earlier binding.
     */
    private var selectedLegend: SeatLegend? = null

    /**
     * Observers see every row hidden and blank before bindParams is first called.
     */
    init {
        resetLegend()
    }

    /**
     * Clears the previous binding so that rows shown by an earlier call do not carry over when the
     * next params have fewer items.
     */
    private fun resetLegend() {
        selectedLegend = null
        mintStudioIcon.value = View.GONE
        mintStudioText.value = ""
        mintSuiteIcon.value = View.GONE
        mintSuiteText.value = ""
        mintIcon.value = View.GONE
        mintText.value = ""
        evenMoreSpaceIcon.value = View.GONE
        evenMoreSpaceText.value = ""
        coreIcon.value = View.GONE
        coreText.value = ""
        preferredCoreIcon.value = View.GONE
        preferredCoreText.value = ""
        unavailableIcon.value = View.GONE
        unavailableText.value = ""
    }

    /**
     * Matches each item's iconCode against the toString of a LegendIcon constant, which is the
     * constant name for a plain enum. Codes that match nothing are ignored. If two items share a
     * code, the later displayName wins. Rows with no matching item stay hidden from the reset.
     */
    private fun applyLegendItems(items: List<LegendItem>) {
        items.map {
            val iconCode = it.iconCode
            when (iconCode) {
                SeatMapLegendOverlayFragment.LegendIcon.MINT_STUDIO.toString() -> {
                    mintStudioIcon.value = View.VISIBLE
                    mintStudioText.value = it.displayName
                }

                SeatMapLegendOverlayFragment.LegendIcon.MINT_SUITE.toString() -> {
                    mintSuiteIcon.value = View.VISIBLE
                    mintSuiteText.value = it.displayName
                }

                SeatMapLegendOverlayFragment.LegendIcon.MINT.toString() -> {
                    mintIcon.value = View.VISIBLE
                    mintText.value = it.displayName
                }

                SeatMapLegendOverlayFragment.LegendIcon.EVEN_MORE_SPACE.toString() -> {
                    evenMoreSpaceIcon.value = View.VISIBLE
                    evenMoreSpaceText.value = it.displayName
                }

                SeatMapLegendOverlayFragment.LegendIcon.CORE.toString() -> {
                    coreIcon.value = View.VISIBLE
                    coreText.value = it.displayName
                }

                SeatMapLegendOverlayFragment.LegendIcon.PREFERRED_CORE.toString() -> {
                    preferredCoreIcon.value = View.VISIBLE
                    preferredCoreText.value = it.displayName
                }

                SeatMapLegendOverlayFragment.LegendIcon.UNAVAILABLE.toString() -> {
                    unavailableIcon.value = View.VISIBLE
                    unavailableText.value = it.displayName
                }
            }
        }
    }

    /**
     * Used only when legendItems is null, and shows all seven rows with their labels from string
     * resources.
     */
    private fun applyDefaultLegend() {
        mintStudioIcon.value = View.VISIBLE
        mintStudioText.value =
            stringLookup.getString(StringResources.mint_studio_trademark)
        mintSuiteIcon.value = View.VISIBLE
        mintSuiteText.value =
            stringLookup.getString(StringResources.mint_suite_trademark)
        mintIcon.value = View.VISIBLE
        mintText.value = stringLookup.getString(StringResources.mint)
        evenMoreSpaceIcon.value = View.VISIBLE
        evenMoreSpaceText.value =
            stringLookup.getString(StringResources.even_more_space)
        coreIcon.value = View.VISIBLE
        coreText.value = stringLookup.getString(StringResources.core)
        preferredCoreIcon.value = View.VISIBLE
        preferredCoreText.value =
            stringLookup.getString(StringResources.core_preferred)
        unavailableIcon.value = View.VISIBLE
        unavailableText.value =
            stringLookup.getString(StringResources.unavailable)
    }

    /**
     * Sent as a single event so that one tap produces one dismissal, even after a configuration
     * change.
     */
    fun dismiss() {
        dismissEvent.value = true
    }

    fun bindParams(params: SeatMapLegendParams) {
        resetLegend()

        // Only null falls back to the defaults: an empty list goes through applyLegendItems and
        // leaves every row hidden.
        params.legendItems?.let { legendItems ->
            applyLegendItems(legendItems)
            selectedLegend = params.selectedLegend
        } ?: run {
            applyDefaultLegend()
        }

        // The branches are checked in priority order, so isCoreOnly wins over the other flags, and
        // here only the three Mint rows are hidden.
        if (params.isCoreOnly) {
            mintIcon.value = View.GONE
            mintStudioIcon.value = View.GONE
            mintSuiteIcon.value = View.GONE

        } else if (params.hasCoreSeats ||
            (params.hasMintSeats && (!params.hasMintStudio || !params.hasMintSuite))
        ) {

            // Reached when core seats exist, or when Mint seats exist without both studio and
            // suite. Only the Mint and Unavailable rows can stay visible here. For example,
            // hasCoreSeats=true with isCoreOnly=false hides Studio, Suite, Core, Even More Space
            // and Preferred Core.
            mintStudioIcon.value = View.GONE
            mintSuiteIcon.value = View.GONE
            coreIcon.value = View.GONE
            evenMoreSpaceIcon.value = View.GONE
            preferredCoreIcon.value = View.GONE

        } else {
            // Reached with no core seats and either no Mint seats at all, or Mint with both studio
            // and suite. For example, hasMintSeats=false, hasMintStudio=true and
            // hasMintSuite=false leaves Studio visible (if set) and hides Suite.
            mintIcon.value = View.GONE
            coreIcon.value = View.GONE
            preferredCoreIcon.value = View.GONE
            evenMoreSpaceIcon.value = View.GONE

            if (!params.hasMintStudio)
                mintStudioIcon.value = View.GONE

            if (!params.hasMintSuite)
                mintSuiteIcon.value = View.GONE
        }
    }
}
