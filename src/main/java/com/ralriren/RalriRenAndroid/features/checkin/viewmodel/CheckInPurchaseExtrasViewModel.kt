/*
 * Builds and updates the row list for a check-in screen where passengers pick extras of one
 * merchandise category. loadCategory stores the category and the caller's list of chosen extras,
 * groups the selected passengers' extras by flight, and appends a header, per-flight rows, a
 * divider, a running total and a button to the observed items list. togglePassengerExtra then
 * flips one passenger row, moves the total by that row's unit cost, and adds or removes the
 * matching request in that same chosen-extras list. Row colours and price labels come from whether
 * an extra is included, already bought or chosen.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.MerchandiseDisplayModel
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.MerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.features.checkin.CheckInButtonItem
import com.ralriren.RalriRenAndroid.features.checkin.CheckInFlightHeaderItem
import com.ralriren.RalriRenAndroid.features.checkin.CheckInPurchaseExtrasPassengerContainer
import com.ralriren.RalriRenAndroid.features.checkin.CheckInPurchaseExtrasTotalContainer
import com.ralriren.RalriRenAndroid.features.checkin.CheckInSectionHeaderItem
import com.ralriren.RalriRenAndroid.features.checkin.DividerItem
import com.ralriren.RalriRenAndroid.utilities.CurrencyFormatter
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.formatForScreenSize
import com.ralriren.RalriRenAndroid.utilities.resources.StringLookup

import java.util.ArrayList

class CheckInPurchaseExtrasViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {

    companion object

    /**
     * Set by loadCategory before anything reads it, because getCategoryDescription and
     * buildMerchandiseDisplayMap both look up the session's merchandise by it.
     */
    private lateinit var category: String
    private var includedCount: Int = 0
    /**
     * Summed inside buildMerchandiseDisplayMap and used only to seed the total row; later toggles
     * change the copied total row, not this field.
     */
    private var totalPrice: Double = 0.0

    /**
     * Holds the caller's own ArrayList object, so the adds and removals made by
     * togglePassengerExtra are visible to whoever passed it in.
     */
    lateinit var currentExtras: ArrayList<UpdateMerchandiseItemRequest>

    /**
     * A single list mutated in place; after in-place edits the value is assigned again so
     * observers are notified.
     */
    private val items: MutableLiveData<MutableList<Any>> = MutableLiveData(mutableListOf())
    private val events: SingleLiveEvent<Any> = SingleLiveEvent()

    // Groups the selected passengers' extras of the current category by their first flight ordinal.
    private fun buildMerchandiseDisplayMap(): MutableMap<String, MerchandiseDisplayModel> {
        val map = mutableMapOf<String, MerchandiseDisplayModel>()
        // Without a flight map or merchandise map the result is empty, and buildRows then yields
        // no flight or passenger rows.
        session?.flightMap ?: return map
        session?.merchandiseMap ?: return map

        session?.merchandiseMap?.get(category)?.forEach { extra ->

            session?.selectedPassengersMap ?: return@forEach
            // Extras of passengers missing from the selected map are skipped entirely and add
            // nothing to either counter.
            if (!session!!.selectedPassengersMap!!.containsKey(extra.ordinal)) return@forEach

            if ((extra.merchandise?.minQuantity ?: 0) > 0) {
                includedCount++
            }

            // An extra counts as chosen when a request with its merchandise ordinal is in
            // currentExtras; for example, two chosen extras costing 12 and 8 leave totalPrice at
            // 20.
            val isSelected = currentExtras.any { it.ordinal == extra.merchandise?.ordinal }

            if (isSelected) {
                extra.merchandise?.unitFinalCost?.let { unitFinalCost ->
                    totalPrice += unitFinalCost
                }
            }

            // Only the first flight ordinal is used as the group key; an extra with none gets no
            // group, and the lookup below on a null key finds nothing, so it is dropped.
            val listOfFlight = extra.merchandise?.flightOrdinals?.firstOrNull()

            if (map.keys.contains(listOfFlight).not() && listOfFlight != null) {
                map[listOfFlight] = MerchandiseDisplayModel().apply {
                    passengerMerchandiseModel = mutableListOf()
                }
            }

            map[listOfFlight]?.let { item ->
                item.flight = session?.flightMap?.get(listOfFlight)
                item.passengerMerchandiseModel?.add(
                    MerchandiseDisplayModel.PassengerMerchandiseModel().apply {
                        passenger = session?.getPassengerResponse(extra.ordinal)
                        merchandise = extra.merchandise
                    }
                )
            }
        }

        return map
    }

    /**
     * Chosen from the category of the first extra in the list; any other or missing category gives
     * an empty description.
     */
    private fun getCategoryDescription() = when (session?.merchandiseMap?.get(category)?.firstOrNull()?.merchandise?.category) {
        "PET" -> stringLookup.getString(R.string.check_in_pet_extra_description)
        "PRIORITY_BOARDING" -> stringLookup.getString(R.string.check_in_priority_extra_description)
        else -> ""
    }

    fun getItems(): LiveData<MutableList<Any>> = items
    fun getEvents(): SingleLiveEvent<Any> = events

    /**
     * Chosen rows use black text, the others gray.
     */
    @ColorRes
    private fun getTextColor(selected: Boolean) = if (selected) R.color.black else R.color.gray

    fun loadCategory(category: String, currentExtras: ArrayList<UpdateMerchandiseItemRequest>) {
        this.category = category
        this.currentExtras = currentExtras

        // The arguments are evaluated in order, so buildMerchandiseDisplayMap has already summed
        // totalPrice before the total row reads it; the rows are appended to whatever the list
        // holds.
        items.value?.addAll(
            listOf(
                CheckInSectionHeaderItem(
                    getCategoryDescription(),
                    true,
                    R.color.core_blue,
                    R.dimen.check_in_purchase_extras_title_text_size,
                    R.dimen.check_in_purchase_extras_title_margin,
                    0,
                ),
                *buildRows(buildMerchandiseDisplayMap()).toTypedArray(),
                DividerItem(R.color.gray_gainsboro),
                CheckInPurchaseExtrasTotalContainer(
                    totalPrice,
                    session?.merchandiseMap?.get(category)?.firstOrNull()?.merchandise?.currency ?: ""
                ),
                CheckInButtonItem(
                    stringLookup.getString(R.string.check_in_extras_button_title),
                    0,
                    0,
                    ExtrasButtonClick(this, category)
                )
            )
        )
    }

    @ColorRes
    private fun getAccentColor(selected: Boolean) = if (selected) R.color.black else R.color.bright_blue

    private fun getPriceLabel(
        extra: MerchandiseResponse
    ): String {
        var label: String

        // Checked in order: an included extra (minimum quantity above zero) wins over one already
        // bought, and only otherwise is a price shown.
        label = if ((extra.minQuantity ?: 0) > 0) {
            stringLookup.getString(R.string.included)
        } else if ((extra.currentSelectedQuantity ?: 0) > 0) {
            stringLookup.getString(R.string.check_in_added_label)
        } else {
            // The label shows unitCost, while the rows and total add unitFinalCost; with no unit
            // cost the label is empty.
            extra.unitCost?.let { CurrencyFormatter.formatPrice(Currency.fromCode(extra.currency), it) } ?: ""
        }

        return label
    }

    /**
     * Missing first or last names become empty strings before the format is applied.
     */
    private fun formatPassengerName(passenger: PassengerResponse) = String.format(
        stringLookup.getString(R.string.check_in_purchase_extras_name_format),
        passenger.firstName ?: "",
        passenger.lastName ?: ""
    ).formatForScreenSize()

    private fun buildRows(map: MutableMap<String, MerchandiseDisplayModel>): MutableList<Any> {
        val list = mutableListOf<Any>()

        // mutableMapOf keeps insertion order, so flights appear in the order their first extra was
        // seen, each followed by its passenger rows.
        for (item in map) {
            list.add(
                CheckInFlightHeaderItem(
                    item.value.flight?.departureDetailsResponse?.airport?.name ?: "",
                    item.value.flight?.departureDetailsResponse?.airport?.code ?: "",
                    item.value.flight?.arrivalDetailsResponse?.airport?.name ?: "",
                    item.value.flight?.arrivalDetailsResponse?.airport?.code ?: "",
                )
            )
            // Selection, background and text colour all come from isSelected; the category
            // argument below receives the flight ordinal key, not this.category.
            item.value.passengerMerchandiseModel?.forEach { passengerMerchandiseModel ->
                list.add(
                    CheckInPurchaseExtrasPassengerContainer(
                        title = passengerMerchandiseModel.passenger?.let { formatPassengerName(it) } ?: "",
                        price = passengerMerchandiseModel.merchandise?.let { getPriceLabel(it) } ?: "",
                        currencyCode = passengerMerchandiseModel.merchandise?.currency ?: "",
                        backgroundColor = getAccentColor(isSelected(passengerMerchandiseModel.merchandise)),
                        textColor = getTextColor(isSelected(passengerMerchandiseModel.merchandise)),
                        selected = isSelected(passengerMerchandiseModel.merchandise),
                        onClick = PassengerToggleAction(passengerMerchandiseModel, item, this, list),
                        unitCost = passengerMerchandiseModel.merchandise?.unitFinalCost?.toDouble() ?: 0.0,
                        category = item.key
                    )
                )
            }
        }

        return list
    }

    fun togglePassengerExtra(
        passengerContainer: CheckInPurchaseExtrasPassengerContainer,
        response: MerchandiseResponse?
    ) {
        // The clicked container is found by equality, so it must match a row currently in the
        // list.
        items.value?.let { listItems ->
            val position = listItems.indexOfFirst { it == passengerContainer }

            items.value?.let {
                val item = (it[position] as CheckInPurchaseExtrasPassengerContainer)
                // The row is replaced by a copy with the opposite selection and the colours for
                // that new state.
                it[position] = item.copy(
                    selected = item.selected.not(),
                    backgroundColor = getAccentColor(selected = item.selected.not()),
                    textColor = getTextColor(selected = item.selected.not())
                )
            }
        }

        items.value?.let { listItems ->

            val position = listItems.indexOfFirst {
                it is CheckInPurchaseExtrasTotalContainer
            }

            items.value?.let { list ->
                val item = list[position] as CheckInPurchaseExtrasTotalContainer
                // passengerContainer still carries its state from before the toggle, so unselected
                // means it was just chosen: a total of 20.0 with unitCost 5.0 becomes 25.0, and
                // deselecting goes back to 20.0.
                val totalPrice = if (passengerContainer.selected.not()) {
                    item.totalPrice + passengerContainer.unitCost
                } else {
                    item.totalPrice - passengerContainer.unitCost
                }
                list[position] = item.copy(
                    totalPrice = totalPrice
                )
            }
        }

        // A newly chosen extra adds one request with quantity 1, and only if an equal request is
        // not already there; a deselected one removes every entry that SameOrdinalFilter accepts.
        if (passengerContainer.selected.not()) {
            response?.let { merchandise ->
                val extra = UpdateMerchandiseItemRequest(merchandise.ordinal, 1)
                if (currentExtras.contains(extra).not()) currentExtras.add(extra)
            }
        } else {
            currentExtras.removeAll(SameOrdinalFilter(response))
        }

        // LiveData does not notice in-place list changes, so assigning the same list again pushes
        // the edited rows to observers.
        items.value = items.value
    }

    private fun isSelected(response: MerchandiseResponse?): Boolean =
        when(response?.currentSelectedQuantity) {
            0 -> currentExtras.any { it.ordinal == response.ordinal }
            else -> true
        }
}
