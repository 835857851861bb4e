/*
 * Builds the check-in extras list: one CheckInExtraItem per merchandise category in the session,
 * sorted, then a continue button. The private running totals (quantity, cost in cents, selected
 * count, lowest unit cost, min-quantity flag) are reset for each category or item and then read by
 * getButtonText, getPriceLabel and getButtonColor, so an item must be built right after its own
 * totals are computed. loadMerchandise takes the totals from the session's current selections and
 * caches each ordinal's price. refreshAdapterList recomputes the totals from selectedItems using
 * those cached prices, then republishes the list.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.events.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerMerchandiseResponse
import com.ralriren.RalriRenAndroid.features.checkin.CheckInButtonItem
import com.ralriren.RalriRenAndroid.features.checkin.CheckInExtraItem
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.RalriRenAndroid.utilities.toFormattedPrice
import java.util.Locale

class CheckInExtrasViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {

    /**
     * Holds a mix of CheckInExtraItem and CheckInButtonItem. The list is edited in place, so
     * observers only hear of a change when the value is reassigned.
     */
    private val _adapterList: MutableLiveData<MutableList<Any>> = MutableLiveData(arrayListOf())
    val adapterList: LiveData<MutableList<Any>>
        get() = _adapterList
    val selectedOrdinalEvent: SingleLiveEvent<String?> = SingleLiveEvent()
    val purchaseEvent = SingleLiveEvent<Any?>()
    val navigationEvent = SingleLiveEvent<Any?>()
    val errorEvent = SingleLiveEvent<CheckInErrorResponse?>()

    /**
     * Whole cents, kept as an Int so that summing prices adds no float drift.
     */
    private var totalCost = 0
    private var totalQuantity = 0
    private var selectedCount = 0
    /**
     * Lowest unit cost in the current category. If it is null, the lowest-price check is skipped
     * for the whole category and the price label becomes empty.
     */
    private var minUnitCost: Float? = 0f
    private var hasMinQuantity = false
    /**
     * Maps each ordinal to its unit cost, in insertion order. When an ordinal repeats, its last
     * cost wins. refreshAdapterList reads this map to price selections.
     */
    private val ordinalCosts = LinkedHashMap<String, Float>()

    val selectedItems = arrayListOf<UpdateMerchandiseItemRequest>()

    /**
     * Both popup helpers only rewrite an existing "PopupList" entry and never create one.
     */
    val popupList = mutableMapOf<String, String>()

    fun loadMerchandise() {
        // With no session or map, no extra items are added, but the sort and the continue button
        // below still run.
        session?.merchandiseMap?.let { merchandiseMap ->
            merchandiseMap.keys.forEach { category ->
                session.merchandiseMap?.get(category)?.let { categoryList ->

                    resetTotals()
                    // Seeds the minimum with the first item, so each category list must be
                    // non-empty; first() throws on an empty one. For costs 20, 15 and 25, the loop
                    // leaves 15.
                    minUnitCost = categoryList.first().merchandise?.unitFinalCost
                    categoryList.forEach { merchandise ->

                        minUnitCost?.let { lowestPrice ->
                            merchandise.merchandise?.unitFinalCost?.let { unitCost ->
                                if (unitCost < lowestPrice) {
                                    minUnitCost = merchandise.merchandise?.unitFinalCost
                                }
                            }
                        }

                        // Any single item with a positive minQuantity marks the whole category.
                        if (merchandise.merchandise?.minQuantity ?: 0 > 0) {
                            hasMinQuantity = true
                        }

                        // Counts items with a positive quantity, not units.
                        if ((merchandise.merchandise?.currentSelectedQuantity ?: 0) > 0) {
                            selectedCount += 1
                        }

                        totalQuantity += merchandise.merchandise?.currentSelectedQuantity ?: 0
                        // Unit cost is kept in cents before multiplying, e.g. 14.99 x 2 adds
                        // 2998.
                        totalCost += Math.round((merchandise.merchandise?.unitFinalCost ?: 0f) * 100) *
                                (merchandise.merchandise?.currentSelectedQuantity ?: 0)

                        merchandise.merchandise?.run {
                            ordinal?.let { ordinal ->
                                unitFinalCost?.let { unitCost ->
                                    ordinalCosts[ordinal] = unitCost
                                }
                            }
                        }
                    }

                    // One adapter item per category, built once the category totals are known
                    _adapterList.value?.add(buildExtraItem(categoryList.first(), categoryList.size > 1))
                }
            }
        }
        // Sorting happens before the button is appended, so the button stays last.
        _adapterList.value?.sortWith(ExtrasComparator())
        _adapterList.value?.add(CheckInButtonItem(
            stringLookup.getString(R.string.check_in_continue_label),
            dimenRes = R.dimen.check_in_extras_button_margin,
            verticalTopDimen = R.dimen.check_in_extras_button_margin,
            onClickAction = ContinueAction(this)))
    }

    fun purchaseSelectedItems() {
        // Does nothing without a session, and the results arrive through PurchaseCallback.
        session?.purchaseMerchandise(selectedItems, PurchaseCallback(this))
    }

    fun refreshAdapterList() {
        _adapterList.value?.let { items ->
            items.forEachIndexed { index, item ->
                resetTotals()
                if (item is CheckInExtraItem) {
                    // basePrice holds the lowest cost found by loadMerchandise, which restores the
                    // "from" price for the label.
                    minUnitCost = item.basePrice
                    selectedItems.forEach { selectedItem ->
                        selectedItem.ordinal?.run {
                            // Ordinals carry a four-character prefix before the category
                            if (item.category == substring(4)) {
                                // A PET selection tags the popup entry with pet info.
                                if (substring(4) == "PET") {
                                    appendPetInfoPopup()
                                }

                                // Any matching selection, even one with quantity 0, makes the
                                // button show a total in green.
                                hasMinQuantity = true
                                totalQuantity += selectedItem.quantity
                                // The price comes from the cached map in cents, and an unknown
                                // ordinal counts as 0. For example, quantity 3 at 9.99 adds 3 ×
                                // 999 = 2997.
                                totalCost += (selectedItem.quantity * Math.round((ordinalCosts[this]
                                        ?: 0f) * 100))

                                if (selectedItem.quantity > 0) {
                                    selectedCount += 1
                                }
                            }
                        }
                    }
                    // copy keeps every other field. Whether the category has children is recounted
                    // from the cached ordinals whose text after the first four characters equals
                    // the category.
                    items[index] = item.copy(buttonText = getButtonText(),
                            priceLabel = getPriceLabel(item.currency,
                                    ordinalCosts.keys.count { it.drop(4) == item.category } > 1),
                            buttonColor = getButtonColor())
                }
            }
        }
        // Reassigning the same list triggers observers, which the in-place edits above do not.
        _adapterList.value = _adapterList.value
    }

    /**
     * Reads the shared totals, so it must be called after the category's totals are final.
     */
    private fun buildExtraItem(merchandise: PassengerMerchandiseResponse?, hasCategoryChildren: Boolean): CheckInExtraItem {
        return CheckInExtraItem(
                icon = getExtraIcon(merchandise),
                title = getExtraTitle(merchandise),
                description = getExtraDescription(merchandise),
                buttonText = getButtonText(),
                priceLabel = getPriceLabel(merchandise?.merchandise?.currency ?: "", hasCategoryChildren),
                editable = false,
                showArrow = true,
                buttonColor = getButtonColor(),
                onClickAction = ExtraClickAction(this, merchandise),
                basePrice = minUnitCost ?: 0f,
                currency = merchandise?.merchandise?.currency ?: "",
                category = merchandise?.merchandise?.category ?: "")
    }

    private fun updatePopupList(ordinal: String?) {
        popupList["PopupList"]?.run {
            popupList["PopupList"] = when (ordinal) {
                "PET" -> {
                    if (isNotEmpty() && !contains("EXPet")) {
                        String.format(stringLookup.getString(R.string.check_in_analytics_ordinal_format), this, "EXPet")
                    } else {
                        "EXPet"
                    }
                }
                "PRIORITY_BOARDING" -> {
                    if (isNotEmpty() && !contains("EXEMS")) {
                        String.format(stringLookup.getString(R.string.check_in_analytics_ordinal_format), this, "EXEMS")
                    } else {
                        "EXEMS"
                    }
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Uses the format string to join the existing text and the tag.
     */
    private fun appendPetInfoPopup() {
        popupList["PopupList"]?.run {
            // The tag is appended only when the entry does not already contain it.
            if (!contains("EXPetInfo")) {
                String.format(stringLookup.getString(R.string.check_in_analytics_ordinal_format), this, "EXPetInfo").also {
                    popupList["PopupList"] = it
                }
            }
        }
    }

    /**
     * Sets minUnitCost to 0f rather than null, so the per-person label is still produced after a
     * reset.
     */
    private fun resetTotals() {
        totalQuantity = 0
        totalCost = 0
        selectedCount = 0
        minUnitCost = 0f
        hasMinQuantity = false
    }

    private fun getExtraTitle(merchandise: PassengerMerchandiseResponse?) = when (merchandise?.merchandise?.category) {
        "PRIORITY_BOARDING" -> stringLookup.getString(R.string.check_in_priority_extra)
        "PET" -> stringLookup.getString(R.string.check_in_pet_extra)
        else -> ""
    }

    private fun getExtraDescription(merchandise: PassengerMerchandiseResponse?) = when (merchandise?.merchandise?.category) {
        "PRIORITY_BOARDING" -> stringLookup.getString(R.string.check_in_priority_extra_long_description)
        "PET" -> stringLookup.getString(R.string.check_in_pet_extra_long_description)
        else -> ""
    }

    /**
     * 0 is the Android "no resource" id, used for categories other than these two.
     */
    private fun getExtraIcon(merchandise: PassengerMerchandiseResponse?) = when (merchandise?.merchandise?.category) {
        "PRIORITY_BOARDING" -> R.drawable.logo_evenmorespeed
        "PET" -> R.drawable.jetpaws
        else -> 0
    }

    private fun getPriceLabel(currency: String, hasCategoryChildren: Boolean): String {
        // Once anything is selected or required, the label switches to the total text. Otherwise
        // it shows a per-person price, prefixed with the "from" text when the category has several
        // items.
        return if (selectedCount > 0 || hasMinQuantity) {
            stringLookup.getString(R.string.check_in_usd_total)
        } else {
            minUnitCost?.let {
                String.format(Locale.US,
                        stringLookup.getString(R.string.check_in_per_person_format),
                        if (hasCategoryChildren) stringLookup.getString(R.string.check_in_show_from) else "",
                        toFormattedPrice(Currency.fromCode(currency), it))
            } ?: ""
        }
    }

    private fun getButtonText(): String {
        // For example, totalCost 2998 formats as 29.98.
        return if (totalQuantity > 0 || hasMinQuantity) {
            // totalCost is an integer sum in cents, so it is scaled back to the currency unit here.
            String.format(Locale.US, stringLookup.getString(R.string.check_in_currency_format), totalCost / 100f)
        } else {
            stringLookup.getString(R.string.tap_to_purchase)
        }
    }

    private fun getButtonColor(): Int {
        return when {
            // Blue means nothing is chosen or required; any quantity or minimum turns the button
            // green.
            totalQuantity == 0 && !hasMinQuantity -> R.color.bright_blue
            else -> R.color.mint_green
        }
    }
}
