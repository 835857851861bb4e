/*
 * Builds the row list for a check-in extras screen from the session's merchandise and keeps it in
 * step with the user's choices. loadExtras makes one header per merchandise category from
 * per-category totals and sorts the headers. Under each header it inserts the flight and passenger
 * rows from buildMerchandiseMap and buildItems, then appends a total row and a continue button.
 * selectItem later flips one passenger row, moves the total by that row's cost, and adds or
 * removes the matching entry in currentExtras, which loadExtras must have set first. purchase
 * sends merchandiseRequests through the session and reports the outcome through the success and
 * error events.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.MerchandiseDisplayModel
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.MerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerMerchandiseResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateMerchandiseResponse
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.RalriRenAndroid.utilities.NameFormatter
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasCategoryContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasFlightContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasPassengerContainer
import com.ralriren.databinding.features.checkin.container.CheckInPurchaseExtrasTotalContainer
import com.ralriren.databinding.features.checkin.container.ContinueButtonItem
import com.ralriren.databinding.features.checkin.container.DividerItem
import com.ralriren.databinding.features.checkin.container.PassengerSeparatorItem
import retrofit2.Response
import java.util.Locale

class CheckInExtrasViewModel(private val stringLookup: StringLookup) :
    BaseCheckInViewModel() {

    /**
     * Holds the mixed rows (headers, flight, passenger, divider, total and button items) in
     * display order. The same list instance is edited in place, so items exposes every change made
     * here.
     */
    private val itemsData = MutableLiveData<MutableList<Any>>(mutableListOf())
    val items: LiveData<MutableList<Any>> get() = itemsData
    val continueEvent = EventLiveData<Any>()
    val purchaseSuccessEvent = EventLiveData<Any>()
    val errorEvent = EventLiveData<CheckInErrorResponse>()

    private lateinit var category: String
    /**
     * Sum of unit cost times selected quantity for the category being built. It is shown on that
     * category's header link and cleared before each category.
     */
    private var totalPrice = 0f
    /**
     * Starting amount of the total row. It grows in buildMerchandiseMap for every header and
     * resetTotals never clears it, so it sums already chosen extras across all categories.
     */
    private var totalAmount = 0.0
        
    /**
     * Unit cost keyed by merchandise ordinal; a later item with the same ordinal overwrites the
     * earlier cost.
     */
    private val ordinalCosts = mutableMapOf<String, Float>()
    /**
     * Cheapest unit cost in the current category. It stays null when the first item has no cost,
     * which then skips the minimum search and leaves the per-person text empty.
     */
    private var minUnitCost: Float? = 0f
    /**
     * True when any item of the current category has a positive minQuantity; it makes the header
     * look selected even with nothing chosen.
     */
    private var hasMinQuantity = false

    /**
     * purchase sends this list unchanged; this class only reads it.
     */
    val merchandiseRequests = ArrayList<UpdateMerchandiseItemRequest>()
    val extrasMap = mutableMapOf<String, String>()

    private fun headerColor(): Int {
        return if (selectedQuantity != 0 || hasMinQuantity) {
            R.color.mint_green
        } else {
            R.color.bright_blue
        }
    }

    private fun tapToPurchaseText(): String {
        return if (selectedQuantity > 0 || hasMinQuantity) {
            // Locale.US keeps the decimal separator a point whatever the device locale.
            String.format(
                Locale.US,
                stringLookup.getString(R.string.check_in_currency_format),
                totalPrice
            )
        } else {
            stringLookup.getString(R.string.tap_to_purchase)
        }
    }

    private fun totalPriceText(currency: String, showFrom: Boolean): String {
        return when {
            (selectedCount > 0 || hasMinQuantity) -> {
                stringLookup.getString(R.string.check_in_usd_total)
            }
            else -> {
                // With nothing selected, the cheapest cost is shown per person, prefixed by the
                // show-from text when the category has more than one item. For items costing 30
                // and 25, that is the from text with 25 formatted in the merchandise currency.
                minUnitCost?.let {
                    String.format(
                        Locale.US,
                        stringLookup.getString(R.string.check_in_per_person_format),
                        if (showFrom) stringLookup.getString(R.string.check_in_show_from) else "",
                        FeeFormatter.format(
                            Currency.fromCode(currency),
                            it
                        )
                    )
                } ?: ""
            }
        }
    }

    /**
     * Checks run in order. A positive minQuantity shows the included label even if the item is
     * also selected; otherwise a positive selected quantity shows the added label. Failing both,
     * it shows the formatted unitCost, or an empty string when that is null.
     */
    private fun MerchandiseResponse.priceText() = when {
        (minQuantity ?: 0) > 0 -> stringLookup.getString(R.string.included)
        (currentSelectedQuantity ?: 0) > 0 -> stringLookup.getString(R.string.check_in_added_label)
        else -> unitCost?.toFloat()?.let {
            FeeFormatter.format(
                Currency.fromCode(currency),
                it
            )
        } ?: ""
    }

    /**
     * Only the PET and PRIORITY_BOARDING categories get an icon; any other or missing category
     * gives 0.
     */
    private fun extraIcon(passenger: PassengerMerchandiseResponse?) = when (passenger?.merchandise?.category) {
        "PET" -> R.drawable.ic_pet
        "PRIORITY_BOARDING" -> R.drawable.jb_logo_ems
        else -> 0
    }

    /**
     * As with the icon, other categories get an empty title and an empty description.
     */
    private fun extraTitle(passenger: PassengerMerchandiseResponse?) = when (passenger?.merchandise?.category) {
        "PET" -> stringLookup.getString(R.string.check_in_pet_extra)
        "PRIORITY_BOARDING" -> stringLookup.getString(R.string.check_in_priority_extra)
        else -> ""
    }

    private fun extraDescription(passenger: PassengerMerchandiseResponse?) = when (passenger?.merchandise?.category) {
        "PET" -> stringLookup.getString(R.string.check_in_pet_extra_long_description)
        "PRIORITY_BOARDING" -> stringLookup.getString(R.string.check_in_priority_extra_long_description)
        else -> ""
    }

    /**
     * The first name, or an empty string when it is missing, is put into the name format before
     * NameFormatter formats it.
     */
    private fun PassengerResponse.passengerDisplayName(): String {
        return NameFormatter.formatName(
            String.format(
                stringLookup.getString(R.string.check_in_purchase_extras_name_format),
                firstName ?: ""
            )
        )
    }

    /**
     * Reads the totals left by the loadExtras loop, so it must run right after that loop and
     * before resetTotals starts the next category. hasSelected and isSelected are fixed values
     * here.
     */
    private fun buildCategoryContainer(passenger: PassengerMerchandiseResponse?, showFrom: Boolean): CheckInPurchaseExtrasCategoryContainer {
        return CheckInPurchaseExtrasCategoryContainer(
            icon = extraIcon(passenger),
            title = extraTitle(passenger),
            description = extraDescription(passenger),
            linkText = tapToPurchaseText(),
            fare = totalPriceText(passenger?.merchandise?.currency ?: "", showFrom),
            hasSelected = false,
            isSelected = true,
            color = headerColor(),
            cost = minUnitCost ?: 0f,
            currency = passenger?.merchandise?.currency ?: "",
            category = passenger?.merchandise?.category ?: ""
        )
    }

    /**
     * Clears the per-category figures before each category is summed; totalAmount and ordinalCosts
     * carry over across categories.
     */
    private fun resetTotals() {
        selectedQuantity = 0
        totalPrice = 0f
        selectedCount = 0
        minUnitCost = 0f
        hasMinQuantity = false
    }

    // A missing or non-zero selected quantity counts as selected; otherwise the extra must be in the current extras.
    private fun MerchandiseResponse?.isItemSelected(): Boolean {
        return this?.currentSelectedQuantity != 0 || currentExtras.any {
            it.ordinal == this?.ordinal
        }
    }

    /**
     * Counts the category's items with a positive selected quantity, while selectedQuantity sums
     * those quantities. For quantities 2, 0 and 1 they come to 2 and 3.
     */
    private var selectedCount = 0
    private var minQuantityCount = 0
    private var selectedQuantity = 0
    fun loadExtras(currentExtras: ArrayList<UpdateMerchandiseItemRequest>) {
        // Stores the caller's list itself, not a copy, so selectItem's additions and removals also
        // show up in the caller's list.
        this.currentExtras = currentExtras

        session?.merchandiseMap?.keys?.forEach { category ->
            session?.merchandiseMap?.get(category)?.let { merchandiseList ->
                resetTotals()
                // Each category list must be non-empty, because first() throws on an empty list.
                // The first item's cost seeds the minimum search.
                minUnitCost = merchandiseList.first().merchandise?.unitFinalCost
                // After the loop this holds the last category iterated. The rows below set it to
                // each header's category in turn, and the total's currency uses the last header's.
                this.category = merchandiseList.first().merchandise?.category ?: ""
                merchandiseList.forEach {
                    // Lowers minUnitCost to any cheaper item; for costs 15, 10 and 20 it ends at
                    // 10.
                    minUnitCost?.let { min ->
                        it.merchandise?.unitFinalCost?.let { cost ->
                            if (cost.toFloat() < min) {
                                minUnitCost = it.merchandise?.unitFinalCost
                            }
                        }
                    }
                    if ((it.merchandise?.minQuantity ?: 0) > 0) {
                        hasMinQuantity = true
                    }
                    if ((it.merchandise?.currentSelectedQuantity ?: 0) > 0) {
                        selectedCount ++
                    }
                    selectedQuantity += it.merchandise?.currentSelectedQuantity ?: 0
                    // A missing unitFinalCost adds 0, because anything times 0 is 0. The cost keeps
                    // its cents, so 12.99 adds 12.99.
                    totalPrice += (it.merchandise?.unitFinalCost ?: 0f) * (it.merchandise?.currentSelectedQuantity ?: 0)
                    it.merchandise?.ordinal?.let { ordinal ->
                        it.merchandise?.unitFinalCost?.let { cost ->
                            ordinalCosts[ordinal] = cost.toFloat()
                        }
                    }
                }
                // Appends one header per category, built from this category's totals before the
                // next pass resets them. showFrom is true when the category has more than one
                // item.
                itemsData.value?.add(
                    buildCategoryContainer(
                        merchandiseList.first(),
                        merchandiseList.size > 1
                    )
                )
            }
        }

        // Only the category headers exist at this point, so the sort orders headers alone. Each
        // header is then followed by the flight and passenger rows of its own category.
        itemsData.value?.sortWith(MerchandiseSortComparator())
        // filterIsInstance returns a separate list, so inserting rows into itemsData does not
        // disturb this loop, and indexOf finds each header's current position after earlier
        // insertions. Setting category first makes buildMerchandiseMap read this header's
        // merchandise.
        itemsData.value?.filterIsInstance<CheckInPurchaseExtrasCategoryContainer>()?.forEach { header ->
            this.category = header.category
            itemsData.value?.let { it.addAll(it.indexOf(header) + 1, buildItems(buildMerchandiseMap())) }
        }
        // The total row and the continue button close the list, after every category's rows.
        itemsData.value?.addAll(listOf(
            CheckInPurchaseExtrasTotalContainer(
                amount = totalAmount,
                currency = session?.merchandiseMap?.get(category)?.first()?.merchandise?.currency ?: ""
            ),
            ContinueButtonItem(
                text = stringLookup.getString(R.string.check_in_continue_label),
                top = R.dimen.check_in_extras_button_margin,
                bottom = R.dimen.check_in_extras_button_margin,
                buttonEvent = { continueEvent.call() }
            )
        ))
    }

    // Groups the selected passengers' merchandise by the first flight ordinal.
    private fun buildMerchandiseMap(): Map<String, MerchandiseDisplayModel> {
        val merchandiseModelMap = mutableMapOf<String, MerchandiseDisplayModel>()
        // Without flights or merchandise in the session, no rows are built under the header.
        if (session?.flightMap == null || session?.merchandiseMap == null) {
            return merchandiseModelMap
        }

        session?.merchandiseMap?.get(category)?.forEach {
            // Only merchandise of passengers whose ordinal is a key in selectedPassengersMap gets
            // a row.
            if (session?.selectedPassengersMap?.containsKey(it.ordinal) == true) {
                if ((it.merchandise?.minQuantity ?: 0) > 0) {
                    minQuantityCount++
                }
                // The total row starts from extras already chosen; two chosen items costing 125.0
                // each add 250.0 to totalAmount.
                if (currentExtras.any { extra ->
                        extra.ordinal == it.merchandise?.ordinal
                    }) {
                    totalAmount += it.merchandise?.unitFinalCost?.toDouble() ?: 0.0
                }
                // Rows are grouped by the first flight ordinal, and an empty flightOrdinals list
                // makes first() throw. The map keeps insertion order, so flight groups follow the
                // order in which their first passenger appears.
                it.merchandise?.flightOrdinals?.first()?.let { key ->
                    if (!merchandiseModelMap.keys.contains(key)) {
                        // A group is created once per flight, and each later passenger on that
                        // flight is appended to its list.
                        merchandiseModelMap[key] =
                            MerchandiseDisplayModel().apply {
                                passengerMerchandiseModel = mutableListOf()
                            }
                    }
                    merchandiseModelMap[key]?.let { model ->
                        model.flight = session?.flightMap?.get(key)
                        model.passengerMerchandiseModel?.add(
                            MerchandiseDisplayModel.PassengerMerchandiseModel().apply {
                                passenger = session?.getPassengerResponse(it.ordinal)
                                merchandise = it.merchandise
                            }
                        )
                    }
                }
            }
        }

        return merchandiseModelMap
    }

    private fun buildItems(merchandiseMap: Map<String, MerchandiseDisplayModel>): List<Any> {
        var rows: List<Any> = mutableListOf()
        // Each flight group yields a flight row and a divider, then one row per passenger.
        merchandiseMap.forEach { entry ->
            rows += listOf(
                CheckInPurchaseExtrasFlightContainer(
                    departure = entry.value.flight?.departureDetailsResponse?.airport?.code ?: "",
                    arrival = entry.value.flight?.arrivalDetailsResponse?.airport?.code ?: ""
                ),
                DividerItem(R.color.theme_gray_gainsboro)
            )
            // Separators sit between passengers and a divider follows the last one. Three
            // passengers give separator, separator, divider; a single passenger gets just a
            // divider.
            entry.value.passengerMerchandiseModel?.forEachIndexed { index, passengerMerchandiseModel ->
                rows += listOf(
                    CheckInPurchaseExtrasPassengerContainer(
                        passengerName = passengerMerchandiseModel.passenger?.passengerDisplayName() ?: "",
                        price = passengerMerchandiseModel.merchandise?.priceText() ?: "",
                        currency = passengerMerchandiseModel.merchandise?.currency ?: "",
                        backgroundColor = R.color.theme_gray_shuttle,
                        textColor = R.color.theme_gray_charcoal,
                        isSelected = passengerMerchandiseModel.merchandise.isItemSelected(),
                        buttonListener = MerchandiseSelectionHandler(passengerMerchandiseModel, this),
                        cost = passengerMerchandiseModel.merchandise?.unitFinalCost?.toDouble() ?: 0.0,
                        key = entry.key
                    ),
                    if (entry.value.passengerMerchandiseModel!!.size > 1 && index < entry.value.passengerMerchandiseModel!!.size - 1) {
                        PassengerSeparatorItem(R.color.theme_gray_gainsboro)
                    } else {
                        DividerItem(R.color.theme_gray_gainsboro)
                    }
                )
            }
        }
        return rows
    }

    /**
     * Sends merchandiseRequests, not currentExtras, to the session.
     */
    fun purchase() {
        session?.purchaseMerchandise(
            merchandiseRequests,
            object : CheckInCallback<UpdateMerchandiseResponse?>() {
                override fun successTrue(
                    body: UpdateMerchandiseResponse?,
                    response: Response<UpdateMerchandiseResponse?>,
                ) {
                    purchaseSuccessEvent.call()
                }

                // The throwable is not passed on; only service failures hand their error response
                // to errorEvent.
                override fun httpFailure(e: Throwable?) {
                    errorEvent.call()
                }

                override fun serviceFailure(error: CheckInErrorResponse) {
                    errorEvent.setValue(error)
                }
            })
    }

    // Toggles the passenger's selection, updates the total and the current extras.
    fun selectItem(passengerContainer: CheckInPurchaseExtrasPassengerContainer, merchandiseResponse : MerchandiseResponse?) {
        // indexOf finds the row by equality, then replaces it with a copy whose isSelected is
        // flipped.
        items.value?.indexOf(passengerContainer)?.let { index ->
            itemsData.value?.let { items ->
                items[index] = (items[index] as CheckInPurchaseExtrasPassengerContainer).let { container ->
                    container.copy(
                        backgroundColor = R.color.theme_gray_shuttle,
                        textColor = R.color.theme_gray_charcoal,
                        isSelected = !container.isSelected
                    )
                }
            }
        }

        // passengerContainer is the row from before the flip, so a row that was unselected is now
        // chosen and its cost is added. From 50.0 with a row cost of 25.0 the total becomes 75.0,
        // and toggling back returns it to 50.0.
        items.value?.indexOfFirst { it is CheckInPurchaseExtrasTotalContainer }?.let { index ->
            itemsData.value?.let { items ->
                items[index] = (items[index] as CheckInPurchaseExtrasTotalContainer).copy(
                    amount = when (!passengerContainer.isSelected) {
                        true -> (items[index] as CheckInPurchaseExtrasTotalContainer).amount + passengerContainer.cost
                        false -> (items[index] as CheckInPurchaseExtrasTotalContainer).amount - passengerContainer.cost
                    }
                )
            }
        }

        // A newly chosen row adds one request with quantity 1 for the merchandise ordinal, unless
        // an equal request is already present. Deselecting removes every request the matcher
        // accepts.
        if (!passengerContainer.isSelected) {
            if (merchandiseResponse != null) {
                val extra = UpdateMerchandiseItemRequest(merchandiseResponse.ordinal, 1)
                if (!currentExtras.contains(extra)) {
                    currentExtras.add(
                        extra
                    )
                }
            }
        } else if (passengerContainer.isSelected) {
            currentExtras.removeAll(MerchandiseOrdinalMatcher(merchandiseResponse))
        }
        // The list was changed in place, so setting the same instance again is what makes LiveData
        // notify its observers.
        itemsData.value = itemsData.value
    }

    /**
     * Set by loadExtras. isItemSelected, buildMerchandiseMap and selectItem all read it, and
     * reading it before it is set throws because it is lateinit.
     */
    lateinit var currentExtras: ArrayList<UpdateMerchandiseItemRequest>

}
