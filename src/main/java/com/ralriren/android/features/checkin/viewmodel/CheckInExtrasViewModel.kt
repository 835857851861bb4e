/*
 * Builds the row list for the check-in extras screen from the session's merchandise data, updates
 * it as passengers are toggled, and sends the purchase. loadExtras must run first. It stores the
 * caller's list of current extras and builds one header per merchandise category from counters it
 * refills for each category. It then sorts the headers, inserts flight and passenger rows after
 * each one, and appends a total row and a continue button. togglePassengerExtra flips one
 * passenger row, moves the total by that row's cost, adds or removes the matching request in
 * currentExtras, and republishes the same list through LiveData.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.request.UpdateMerchandiseItemRequest
import com.ralriren.android.data.remote.model.checkin.response.MerchandiseDisplayModel
import com.ralriren.android.data.remote.model.checkin.response.MerchandiseResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerMerchandiseResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.utilities.Currency
import da.DrawableLookup
import da.StringResources
import ib.CheckInButtonContainer
import ib.CheckInPurchaseExtrasFlightContainer
import ib.CheckInPurchaseExtrasHeaderContainer
import ib.CheckInPurchaseExtrasPassengerContainer
import ib.CheckInPurchaseExtrasTotalContainer
import ib.DividerItem
import ib.InsetDividerItem
import java.util.Locale
import kotlinx.coroutines.launch
import ke.CurrencyFormatter
import me.StringLookup
import nd.SingleLiveEvent
import ve.ColorResources
import ve.DrawableRes
import kd.StringUtils
import le.Container

/**
 * Holds the row list plus counters that loadExtras refills for each category; the header helpers
 * read those counters while that category's header is built.
 */
class CheckInExtrasViewModel(private val stringLookup: StringLookup) :
    BaseViewModel() {
    /**
     * Sum for the current category in whole cents; getTotalLabel divides it by 100 for display.
     */
    private var totalCents = 0
    private var selectedCount = 0
    /**
     * Number of items in the current category with a selected quantity above zero; any nonzero
     * count switches formatPriceLabel to the total label.
     */
    private var purchasedCount = 0
    private var hasMinQuantity = false
    /**
     * Incremented by buildMerchandiseDisplayMap for each shown item with a positive minQuantity;
     * resetTotals does not clear it.
     */
    private var minQuantityCount = 0
    /**
     * Lowest unitFinalCost found in the current category; it stays null when the first item's cost
     * is null, because the lowest-cost check only runs on a non-null value.
     */
    private var unitCost: Float? = 0f
    /**
     * Read by buildMerchandiseDisplayMap and set by loadExtras, so reading it before loadExtras
     * runs throws.
     */
    private lateinit var category: String
    /**
     * The list is edited in place, so observers hear of edits only when the value is set again, as
     * togglePassengerExtra does at its end.
     */
    private val _containers = MutableLiveData<MutableList<Container>>(mutableListOf())
    val containers: LiveData<MutableList<Container>>
        get() = _containers
    /**
     * Fired by the continue button that loadExtras appends.
     */
    val sessionEvents = SingleLiveEvent<Unit>()
    val errorEvents = SingleLiveEvent<Unit>()
    val successEvents = SingleLiveEvent<Unit>()
    /**
     * Passed as the item list when purchaseExtras() runs.
     */
    val purchaseExtras: ArrayList<UpdateMerchandiseItemRequest> =
        arrayListOf()
    val merchandiseIndex = mutableMapOf<String, MerchandiseResponse>()
    /**
     * Maps each merchandise ordinal to its unitFinalCost and is filled in loadExtras; items with a
     * null ordinal or cost are left out.
     */
    private val ordinalCost = mutableMapOf<String, Float>()

    /**
     * Same list object the caller passes to loadExtras, so the adds and removes in
     * togglePassengerExtra change the caller's list as well.
     */
    lateinit var currentExtras: ArrayList<UpdateMerchandiseItemRequest>

    /**
     * Builds one category header from the counters loadExtras has just filled, so it has to run
     * before they are reset for the next category; loadExtras passes showFrom true when the
     * category has more than one item.
     */
    private fun createPassengerContainer(
        passengerMerchandiseResponse: PassengerMerchandiseResponse?,
        showFrom: Boolean
    ) = CheckInPurchaseExtrasHeaderContainer(
        drawableId = getIconResource(passengerMerchandiseResponse),
        title = getTitle(passengerMerchandiseResponse),
        subtitle = getExtraLongDescription(passengerMerchandiseResponse),
        sectionTitle = getTotalLabel(),
        sectionValue = formatPriceLabel(
            passengerMerchandiseResponse?.merchandise?.currency ?: "",
            showFrom
        ),
        isLastExtras = false,
        showSectionValue = true,
        valueTextColor = getPriceColor(),
        cost = unitCost ?: 0f,
        currency = passengerMerchandiseResponse?.merchandise?.currency ?: "",
        category = passengerMerchandiseResponse?.merchandise?.category ?: ""
    )

    /**
     * Only the PET and PRIORITY_BOARDING categories have a description; any other category, or a
     * null response, gives an empty string.
     */
    private fun getExtraLongDescription(passengerMerchandiseResponse: PassengerMerchandiseResponse?) =
        when (passengerMerchandiseResponse?.merchandise?.category) {
            "PET" -> stringLookup.getString(StringResources.check_in_pet_extra_long_description)
            "PRIORITY_BOARDING" -> stringLookup.getString(StringResources.check_in_priority_extra_long_description)
            else -> ""
        }


    /**
     * Groups the current category's items for selected passengers by flight segment, keyed by the
     * first flight ordinal, and skips items with no segment. Each call also adds to itemCost and
     * minQuantityCount. An empty map comes back if the session, its flight map or its merchandise
     * map is null.
     */
    private fun buildMerchandiseDisplayMap(): MutableMap<String, MerchandiseDisplayModel> {

        val merchandiseDisplayMap: MutableMap<String, MerchandiseDisplayModel> = mutableMapOf()

        if (getSession()?.flightMap == null || getSession().merchandiseMap == null) {
            return merchandiseDisplayMap
        }

        getSession().merchandiseMap?.get(category)?.forEach { response ->

            if (getSession().selectedPassengersMap?.containsKey(
                    response.ordinal
                ) == true
            ) {

                // Together, the null check and the > 0 test treat a missing minQuantity as zero.
                if (response.merchandise?.minQuantity != null && (response.merchandise?.minQuantity ?: 0) > 0) {
                    minQuantityCount++
                }

                // Add up the cost of this category's items that are already in the current extras
                if (currentExtras.any { ux -> ux.ordinal == response.merchandise?.ordinal }) {
                    response.merchandise?.unitFinalCost?.let {
                        itemCost += it
                    }
                }

                // Use the first flight ordinal as the segment key
                val segment = response.merchandise?.flightOrdinals?.first()

                if (segment != null) {
                    // The first item seen for a segment creates that segment's display model;
                    // later items for the same segment reuse it.
                    if (!merchandiseDisplayMap.containsKey(segment)) {
                        val merchandiseDisplayModel =
                            MerchandiseDisplayModel().apply {
                                passengerMerchandiseModel = ArrayList()
                            }
                        merchandiseDisplayMap[segment] =
                            merchandiseDisplayModel
                    }
                }

                segment?.let {
                    val segmentMap: MerchandiseDisplayModel? =
                        merchandiseDisplayMap[it]
                    // The flight is set again for every item in the segment, always from the same
                    // flightMap key, and each item adds one passenger entry.
                    segmentMap?.let { displayModel ->
                        displayModel.flight = getSession().flightMap?.get(segment)
                        displayModel.passengerMerchandiseModel?.add(
                            MerchandiseDisplayModel.PassengerMerchandiseModel().apply {
                                passenger = getSession().getPassengerResponse(response.ordinal)
                                merchandise = response.merchandise
                            }
                        )
                    }
                }
            }
        }
        return merchandiseDisplayMap
    }

    /**
     * For each segment, emits a flight row with departure and arrival airport codes and a divider,
     * then one row per passenger item. Segments come out in the map's iteration order, which for
     * the mutableMapOf from buildMerchandiseDisplayMap is insertion order.
     */
    private fun buildContainers(merchandiseDisplayMap: MutableMap<String, MerchandiseDisplayModel>): MutableList<Container> {

        val containers = mutableListOf<Container>()

        merchandiseDisplayMap.forEach { (segment, displayModel) ->

            containers.add(
                CheckInPurchaseExtrasFlightContainer(
                    displayModel.flight?.departureDetailsResponse?.airport?.code
                        ?: "",
                    displayModel.flight?.arrivalDetailsResponse?.airport?.code ?: ""
                )
            )
            containers.add(DividerItem(ColorResources.core_resources_theme_divider))

            displayModel.passengerMerchandiseModel?.forEachIndexed { index, passengerMerchandiseModel ->

                val size = displayModel.passengerMerchandiseModel?.size ?: 0

                // cost is the item's unitFinalCost, which togglePassengerExtra adds to or takes
                // from the total row; the visible value comes from formatMerchandisePrice instead.
                containers.add(
                    CheckInPurchaseExtrasPassengerContainer(
                        title = passengerMerchandiseModel.passenger?.getPassengerName() ?: "",
                        value = passengerMerchandiseModel.merchandise?.formatMerchandisePrice()
                            ?: "",
                        currency = passengerMerchandiseModel.merchandise?.currency ?: "",
                        titleColor = ColorResources.core_resources_theme_gray_shuttle,
                        valueColor = ColorResources.core_resources_theme_gray_charcoal,
                        canAddExtra = passengerMerchandiseModel.merchandise.canAddExtra(),
                        selectable = passengerMerchandiseModel.merchandise.isSelectable(),
                        handler = MerchandiseSelectionHandler(passengerMerchandiseModel, this),
                        cost = passengerMerchandiseModel.merchandise?.unitFinalCost?.toDouble() ?: 0.0,
                        segment = segment
                    )
                )

                // Rows between passengers get an inset divider and the last row a full one: with 3
                // passengers, indices 0 and 1 get inset dividers and index 2 gets a full divider,
                // while a single passenger gets only a full divider.
                if (size > 1 && index < size - 1) {
                    containers.add(InsetDividerItem(ColorResources.core_resources_theme_gray_gainsboro))
                } else {
                    containers.add(
                        DividerItem(ColorResources.core_resources_theme_gray_gainsboro)
                    )
                }
            }
        }
        return containers
    }

    /**
     * The first colour applies once anything in the category has a selected quantity or any item
     * there has a minimum quantity; otherwise the second colour is used.
     */
    @ColorRes
    private fun getPriceColor(): Int {
        val textColor =
            if (selectedCount != 0 || hasMinQuantity) {
                ColorResources.core_resources_mint_green
            } else {
                ColorResources.core_resources_bright_blue
            }
        return textColor
    }

    /**
     * Gives true for a null item or for one that is included or purchased. With a selected
     * quantity of 0, it is true only if currentExtras holds a request with the same ordinal; any
     * other quantity, null included, gives true. togglePassengerExtra adds the cost when it flips
     * a false value.
     */
    private fun MerchandiseResponse?.canAddExtra(): Boolean {
        return if (this?.included == true || this?.purchased == true || this == null) {
            true
        } else if (currentSelectedQuantity == 0) {
            currentExtras.any { it.ordinal == this.ordinal }
        } else {
            true
        }
    }

    /**
     * Included or purchased items can't be toggled; a null item comes out selectable because both
     * null comparisons differ from true.
     */
    private fun MerchandiseResponse?.isSelectable(): Boolean {
        return this?.included != true && this?.purchased != true
    }

    /**
     * Categories without an icon get 0.
     */
    @androidx.annotation.DrawableRes
    private fun getIconResource(passengerMerchandiseResponse: PassengerMerchandiseResponse?) =
        when (passengerMerchandiseResponse?.merchandise?.category) {
            "PET" -> DrawableRes.core_resources_jetpaws
            "PRIORITY_BOARDING" -> DrawableRes.core_resources_priority_security_logo
            else -> 0
        }


    /**
     * Puts the capitalized first name into the name format string; a null first name is passed as
     * an empty string.
     */
    private fun PassengerResponse.getPassengerName() =
        stringLookup.getString(StringResources.check_in_purchase_extras_name_format)
            .format(StringUtils.capitalizeName(this.firstName ?: ""))

    /**
     * Shows the total label once any item in the category has a selected quantity or a minimum
     * quantity. Otherwise it builds a per-person price from the lowest unitCost, formatted with
     * Locale.US and prefixed by the from string when showFrom is set. A null unitCost gives an
     * empty string.
     */
    private fun formatPriceLabel(currency: String, showFrom: Boolean) =
        if (purchasedCount > 0 || hasMinQuantity) {
            stringLookup.getString(StringResources.check_in_usd_total)
        } else {
            unitCost?.let {
                stringLookup.getString(StringResources.per_person_format).format(
                    Locale.US,
                    *arrayOf(
                        if (showFrom) stringLookup.getString(StringResources.from) else "",
                        CurrencyFormatter.format(
                            Currency.fromCode(currency),
                            it
                        )
                    )
                )
            } ?: ""
        }

    /**
     * Included takes precedence over purchased; otherwise the item's unitCost, not the
     * unitFinalCost that the cost fields use, is formatted in its currency, or an empty string is
     * returned when it is null.
     */
    private fun MerchandiseResponse.formatMerchandisePrice(): String {
        return if (this.included == true) {
            stringLookup.getString(StringResources.included)
        } else if (this.purchased == true) {
            stringLookup.getString(StringResources.purchased)
        } else {
            this.unitCost?.let {
                CurrencyFormatter.format(
                    Currency.fromCode(
                        this.currency
                    ), it
                )
            } ?: ""
        }
    }

    private fun getTitle(passengerMerchandiseResponse: PassengerMerchandiseResponse?): String {
        return when (passengerMerchandiseResponse?.merchandise?.category) {
            "PET" -> stringLookup.getString(StringResources.check_in_pet_extra)
            "PRIORITY_BOARDING" -> stringLookup.getString(StringResources.priority_security)
            else -> ""
        }
    }

    /**
     * Shows totalCents in major units, so 2598 becomes 25.98 in the currency format, once
     * something is selected or a minimum quantity applies; otherwise shows the tap-to-purchase
     * prompt.
     */
    private fun getTotalLabel(): String {
        return if (selectedCount > 0 || hasMinQuantity) {
            stringLookup.getString(StringResources.check_in_currency_format)
                .format(Locale.US, totalCents / 100f)
        } else {
            stringLookup.getString(StringResources.tap_to_purchase)
        }
    }

    /**
     * Clears the per-category counters before each category in loadExtras; itemCost and
     * minQuantityCount are not touched, so they keep adding up over all categories.
     */
    private fun resetTotals() {
        selectedCount = 0
        totalCents = 0
        purchasedCount = 0
        unitCost = 0F
        hasMinQuantity = false
    }

    /**
     * Running sum of costs for items already in currentExtras, added to by
     * buildMerchandiseDisplayMap; loadExtras uses it as the starting amount of the total row.
     */
    private var itemCost = 0.0

    /**
     * Must run before togglePassengerExtra because it sets currentExtras and category. It works in
     * two passes: it first adds headers built from per-category counters, then inserts detail rows
     * after each sorted header, and finally adds the total row and the continue button.
     */
    fun loadExtras(currentExtras: ArrayList<UpdateMerchandiseItemRequest
    >) {
        this.currentExtras = currentExtras

        //Create a header for each category, i.e., Pet Extra, Priority Security, etc.
        getSession()?.merchandiseMap?.keys?.forEach { x ->
            getSession().merchandiseMap?.get(x)?.let {

                resetTotals()
                // The first item seeds both the lowest-cost search and the category name for this
                // header.
                unitCost = it.first().merchandise?.unitFinalCost
                category = it.first().merchandise?.category?:""

                // Find the lowest cost and count how many passengers already purchased extras
                it.forEach { i ->

                    unitCost?.let { lowest ->
                        if (i.merchandise?.unitFinalCost?.let { cost -> cost < lowest } == true) {
                            unitCost = i.merchandise?.unitFinalCost
                        }
                    }
                    if ((i.merchandise?.minQuantity ?: 0) > 0) {
                        hasMinQuantity = true
                    }
                    if ((i.merchandise?.currentSelectedQuantity ?: 0) > 0) {
                        purchasedCount++
                    }

                    selectedCount += i.merchandise?.currentSelectedQuantity ?: 0
                    // totalCents adds each unitFinalCost rounded to whole cents times its quantity,
                    // so a cost of 12.99 with quantity 2 adds 2598.
                    totalCents += Math.round((i.merchandise?.unitFinalCost ?: 0f) * 100) * (i.merchandise?.currentSelectedQuantity ?: 0)

                    i.merchandise?.ordinal?.let { ordinal ->
                        i.merchandise?.unitFinalCost?.let { cost ->
                            ordinalCost[ordinal] = cost
                        }
                    }
                }

                // Add the passenger extra category
                containers.value?.add(createPassengerContainer(it.first(), it.size > 1))
            }
        }

        // The category headers are sorted in place.
        containers.value?.sortWith(SortOrderComparator())
        // Each header is followed by the flight and passenger rows of its own category.
        containers.value?.filterIsInstance<CheckInPurchaseExtrasHeaderContainer>()?.forEach { header ->
            category = header.category
            // filterIsInstance loops over a copy, so inserting into the live list does not disturb
            // the loop. indexOf(header) is looked up again on each pass, so earlier insertions
            // can't shift the target. category must be set first because
            // buildMerchandiseDisplayMap reads it.
            containers.value?.let { it.addAll(it.indexOf(header) + 1, buildContainers(buildMerchandiseDisplayMap())) }
        }
        // After the loop, category holds the last header's category, so the total row takes the
        // currency of that category's first item, while its amount is itemCost summed over all
        // categories.
        containers.value?.add(
            CheckInPurchaseExtrasTotalContainer(
                amount = itemCost,
                currency = getSession()?.merchandiseMap?.get(category)?.first()?.merchandise?.currency ?: ""
            )
        )
        // The button only fires sessionEvents; what follows depends on its observers.
        containers.value?.add(
            CheckInButtonContainer(
                title = stringLookup.getString(StringResources.cont),
                topMargin = DrawableLookup.check_in_extras_button_margin,
                bottomMargin = DrawableLookup.check_in_extras_button_margin,
                onClick = {
                    sessionEvents.call()
                }
            )
        )
    }

    /**
     * passengerContainer should be the row as it currently sits in the list. Its canAddExtra is
     * the value before the flip, and that value decides both the change to the total and whether
     * the request is added or removed.
     */
    fun togglePassengerExtra(
        passengerContainer: CheckInPurchaseExtrasPassengerContainer,
        merchandiseResponse: MerchandiseResponse?
    ) {

        val index = containers.value?.indexOf(passengerContainer)
        index?.let {
            _containers.value?.let { containerList ->
                val extra = containers.value?.get(index) as CheckInPurchaseExtrasPassengerContainer
                val temp: MutableList<Container> = containerList
                // The row is replaced with a copy that has the flag flipped, so a later toggle
                // must pass that new copy to find it with indexOf.
                temp[index] = extra.copy(canAddExtra = !extra.canAddExtra)
            }
        }

        val totalIndex = containers.value?.indexOfFirst { it is CheckInPurchaseExtrasTotalContainer }
        totalIndex?.let {
            _containers.value?.let { containerList ->
                val total = containers.value?.get(totalIndex) as CheckInPurchaseExtrasTotalContainer
                val temp: MutableList<Container> = containerList
                // Example: with a total of 20.0 and a row cost of 15.0, a row whose flag was false
                // makes the total 35.0, and a row whose flag was true makes it 5.0.
                temp[totalIndex] = total.copy(
                    amount = if (!passengerContainer.canAddExtra) {
                        total.amount + passengerContainer.cost
                    } else total.amount - passengerContainer.cost
                )
            }
        }

        if (!passengerContainer.canAddExtra) {
            merchandiseResponse?.let {
                val ux: UpdateMerchandiseItemRequest =
                    UpdateMerchandiseItemRequest(it.ordinal, 1)
                // Each toggle adds a request with quantity 1, and skips it if an equal request is
                // already in the list.
                if (!currentExtras.contains(ux)) {
                    currentExtras.add(ux)
                }
            }
        } else {
            currentExtras.removeAll(OrdinalMatcher(merchandiseResponse))
        }

        // Setting the same list again makes LiveData dispatch to observers, because the edits
        // above changed the list in place.
        _containers.value = _containers.value
    }

    /**
     * Runs in viewModelScope, so the coroutine is cancelled when this view model is cleared; the
     * outcome goes to the collectors built around this view model.
     */
    fun purchaseExtras() {
        viewModelScope.launch {
            getSession()?.purchaseMerchandise(
                purchaseExtras,
                CheckInCallback(SuccessCollector(this@CheckInExtrasViewModel), ErrorCollector(this@CheckInExtrasViewModel), ErrorResponseCollector(this@CheckInExtrasViewModel))
            )
        }
    }
}
