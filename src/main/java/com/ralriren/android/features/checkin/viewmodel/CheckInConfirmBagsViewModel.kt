/*
 * Builds the adapter list for the check-in bag confirmation screen and runs the session calls that
 * edit, reserve or skip bags. The list holds a carry-on summary, one traveler container per
 * passenger and a footer with the total price. loadBaggages stores the baggages and calls
 * editBags, and each of its callbacks rebuilds the list from the passengerBaggages field. The
 * footer's continue action calls reserveBags, which turns that same field into a reservation
 * request. If the request has no entries, the user instead confirms skipping bags through an
 * overlay. Each session call sets the loading flag first, and a rebuild, a callback or showError
 * clears it.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.local.model.statictext.StaticText
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.request.BaggageUpdates
import com.ralriren.android.data.remote.model.checkin.request.PassengerReserveBags
import com.ralriren.android.data.remote.model.checkin.request.ReserveBagsRequest
import com.ralriren.android.data.remote.model.checkin.response.BaggageDetails
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerBaggages
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.features.checkin.fragment.overlays.CheckInOverlayFragment
import com.ralriren.android.features.checkin.fragment.overlays.OverlayKey
import com.ralriren.android.utilities.Currency
import da.StringResources
import ib.AssistiveFooterItem
import ib.CarryOnItem
import ib.CheckInBagsTravelerContainer
import ib.FeeItem
import ib.IconMessage
import ib.PriceText
import ib.SelfTagText
import ke.CurrencyFormatter
import kotlinx.coroutines.launch
import me.ColorLookup
import me.DrawableLookup
import me.StringLookup
import nd.SingleLiveEvent
import ve.ColorResources
import ve.DrawableRes

/**
 * The three lookups turn resource ids into drawables, strings and a color, and the link color is
 * read once at construction.
 */
class CheckInConfirmBagsViewModel(
    colorLookup: ColorLookup,
    drawableLookup: DrawableLookup,
    stringLookup: StringLookup
) : BaseViewModel() {

    private val drawables = drawableLookup
    private val strings = stringLookup

    /**
     * This color is applied as a foreground span over the exceptions link that noCarryOnMessage
     * builds.
     */
    private val linkColor = colorLookup.getColor(ColorResources.core_resources_theme_button_bg_color_embedded_link)

    /**
     * The adapter list. Each add* call appends to it and reassigns it to notify observers;
     * buildItems clears it before each build.
     */
    private val itemsLiveData = MutableLiveData<MutableList<Any>>(arrayListOf())
    val items: LiveData<MutableList<Any>> = itemsLiveData

    /**
     * Set to true before each session call, and set back to false by buildItems, by the success
     * and failure callbacks, or by showError.
     */
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    val loading: SingleLiveEvent<Boolean> = loadingLiveData

    /**
     * Carries each error from a session callback, after showError has cleared the loading flag.
     */
    private val errorLiveData = SingleLiveEvent<CheckInErrorResponse>()
    val error: SingleLiveEvent<CheckInErrorResponse> = errorLiveData

    /**
     * Fired by the footer's edit-bags action.
     */
    private val exceptionsLiveData = SingleLiveEvent<Boolean>()
    val exceptions: SingleLiveEvent<Boolean> = exceptionsLiveData

    /**
     * Fired when the footer's assistive-devices label is clicked.
     */
    private val assistiveDevicesLiveData = SingleLiveEvent<Boolean>()
    val assistiveDevices: SingleLiveEvent<Boolean> = assistiveDevicesLiveData

    /**
     * Baggage per passenger, set by loadBaggages and possibly replaced by the editBags result;
     * buildItems and buildReserveRequest both read it. When it is null the total price is 0.0 and
     * the reserve request is empty.
     */
    private var passengerBaggages: List<PassengerBaggages>? = null

    /**
     * The allowed flag chooses the icon and the message, and the fee row appears only when
     * carry-on bags are not allowed. The self-tag message shows only when session.showSelfTagging
     * is true, so a null session hides it.
     */
    private fun addCarryOnItem(staticText: StaticText?, areCarryOnBagsAllowed: Boolean) {
        itemsLiveData.value?.apply {
            add(CarryOnItem(
                    selfTagText = SelfTagText(
                            selfTagMessage = staticText?.checkinBagsSelfTagKioskMessage,
                            visibility = if (session?.showSelfTagging == true) View.VISIBLE else View.GONE
                    ),
                    carryOnMessage = if (areCarryOnBagsAllowed) {
                        IconMessage(
                                icon = drawables.getDrawable(DrawableRes.core_resources_ic_jb_icon_carry_on_bag),
                                message = staticText?.checkinBagsCarryOnAllowedMessage
                        )
                    } else {
                        IconMessage(
                                icon = drawables.getDrawable(DrawableRes.core_resources_ic_jb_icon_carry_on_bag_crossed_out),
                                message = noCarryOnMessage(staticText)
                        )
                    },
                    carryOnFeeMessage = FeeItem(
                            carryOnFeeMessage = carryOnFeeMessage(staticText),
                            // Show fee only when no carry on bag is allowed
                            visibility = if (areCarryOnBagsAllowed) View.GONE else View.VISIBLE
                    ),
                    selfTaggingFooterVisibility = View.GONE
            ))
        }

        // Adding to the list in place does not notify observers, so the same list is assigned
        // again to publish the change.
        itemsLiveData.value = itemsLiveData.value
    }

    /**
     * The price is totalBagCost formatted in the given currency. Edit and continue are bound to
     * showExceptions and reserveBags, so pressing continue starts the reservation.
     */
    private fun addFooterItems(baggages: List<PassengerBaggages>?, currency: Currency) {
        itemsLiveData.value?.apply {
            add(AssistiveFooterItem(
                    assistiveDividerVisibility = View.VISIBLE,
                    priceText = PriceText(
                            typeface = Typeface.DEFAULT_BOLD,
                            priceString = String.format(strings.getString(StringResources.price_arg1), CurrencyFormatter.format(currency, totalBagCost(baggages))),
                            priceLabel = currency.abbreviation
                    ),
                    editBags = ::showExceptions,
                    continueAction = ::reserveBags,
                    assistiveLabel = strings.getString(StringResources.check_in_questions_about_bags_assistive_devices),
                    clickAssistiveDevices = { assistiveDevicesLiveData.value = true }
            ))
        }
        itemsLiveData.value = itemsLiveData.value
    }

    /**
     * Adds selected passengers first, each matched to its baggage by ordinal, or to null when
     * there is none. It then adds baggage entries whose ordinal belongs to no selected passenger,
     * with the passenger taken from session.selectedPassengersMap. For example, selected ordinals
     * 1 and 2 with baggages 1, 2 and 3 give containers 1, 2, then 3. Only the first group is
     * passed the currency.
     */
    private fun addPassengerItems(selectedPassengers: List<PassengerResponse>?, baggages: List<PassengerBaggages>?, staticText: StaticText?, currency: Currency) {
        selectedPassengers?.forEach { passenger ->
            val noCarryOnAllowedMessage = if (passenger.carryOnBagNotAllowed == true) {
                staticText?.checkinBagsTravelerNoCarryOnMessage
            } else {
                staticText?.checkinBagsTravelerYesCarryOnMessage
            }

            itemsLiveData.value?.add(CheckInBagsTravelerContainer(
                    passenger = passenger,
                    editableBaggages = baggages?.firstOrNull { it.ordinal == passenger.ordinal },
                    currency = currency,
                    carryOnMessage = noCarryOnAllowedMessage
            ))
            itemsLiveData.value = itemsLiveData.value
        }


        val otherPassengers = baggages?.filter { baggage ->
            val ordinals = selectedPassengers?.map { it.ordinal } ?: emptyList()
            !ordinals.contains(baggage.ordinal)
        }

        otherPassengers?.forEach { passengerBaggages ->
            val passenger = session?.selectedPassengersMap?.get(passengerBaggages.ordinal)
            val noCarryOnAllowedMessage = if (passenger?.carryOnBagNotAllowed == true) {
                staticText?.checkinBagsTravelerNoCarryOnMessage
            } else {
                staticText?.checkinBagsTravelerYesCarryOnMessage
            }

            itemsLiveData.value?.add(CheckInBagsTravelerContainer(
                    passenger = passenger,
                    editableBaggages = passengerBaggages,
                    carryOnMessage = noCarryOnAllowedMessage
            ))
            itemsLiveData.value = itemsLiveData.value
        }
    }

    /**
     * Rebuilds from scratch in a fixed order: clear, carry-on, passengers, footer. Only after that
     * does it clear the loading flag.
     */
    private fun buildItems() {
        itemsLiveData.value?.clear()
        val staticText = session?.staticText

        val selectedPassengers = session?.selectedPassengers?.toMutableList()

        // Carry-on counts as allowed only when no selected passenger has carryOnBagNotAllowed set
        // to true. An empty list therefore gives true, while a null list gives false.
        addCarryOnItem(staticText, selectedPassengers?.none { it.carryOnBagNotAllowed == true } ?: false)

        // Determine the currency from the first passenger's baggage details that carry one.
        val currencyCode = passengerBaggages?.mapNotNull { it.baggageDetails?.firstOrNull { item -> item.currency != null } }?.firstOrNull()?.currency
        val currency = Currency.parseOrDefault(currencyCode)

        addPassengerItems(selectedPassengers, passengerBaggages, staticText, currency)

        addFooterItems(passengerBaggages, currency)

        loadingLiveData.value = false
    }

    /**
     * Adds one entry per passenger whose baggageDetails is non-null. Each REGULAR or
     * MOBILITY_DEVICE detail becomes an update whose quantity is the number of its cost entries,
     * and other types are skipped. For example, a REGULAR detail with two costs becomes quantity
     * 2.0. A passenger whose details are all other types still gets an entry, with an empty update
     * list.
     */
    private fun buildReserveRequest(): ReserveBagsRequest = ReserveBagsRequest().apply {
        passengerReserveBags = arrayListOf()

        passengerBaggages?.forEach { baggage ->
            // It is possible to reach this method without any baggage details. Don't reserve in these cases.
            if (baggage.baggageDetails != null) {
                (passengerReserveBags as ArrayList<PassengerReserveBags>?)?.add(PassengerReserveBags().apply {
                    ordinal = baggage.ordinal

                    baggageUpdates = arrayListOf()

                    baggage.baggageDetails?.forEach { details ->
                        when (details.type) {
                            BaggageDetails.Type.REGULAR.toString() -> {
                                baggageUpdates?.add(BaggageUpdates(
                                        quantity = details.baggageCosts?.size?.toDouble() ?: 0.0,
                                        type = "REGULAR"
                                ))
                            }
                            BaggageDetails.Type.MOBILITY_DEVICE.toString() -> {
                                baggageUpdates?.add(BaggageUpdates(
                                        quantity = details.baggageCosts?.size?.toDouble() ?: 0.0,
                                        type = "MOBILITY_DEVICE"
                                ))
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * A missing text becomes empty, and text without the placeholder is returned unchanged. The
     * gate fee is cut to an Int before it is formatted, so 35.99 is passed as 35, and a missing
     * fee gives 0.
     */
    private fun carryOnFeeMessage(staticText: StaticText?): CharSequence {
        val text = staticText?.checkinBagsCarryOnFeeMessage ?: ""
        var message: CharSequence = text
        if (message.contains("{{carryOnFeeAtGate}}")) {
            val fee = session?.carryOnBagFee?.toInt() ?: 0
            val feeString = CurrencyFormatter.formatRounded(Currency.parseOrDefault(session?.currencyCode), fee)
            message = SpannableString(text.replace("{{carryOnFeeAtGate}}", feeString))
        }

        return message
    }

    /**
     * Replaces the placeholder with the exceptions button text and makes that text a link that
     * opens the carry-on overlay. Text without the placeholder is returned as plain text.
     */
    private fun noCarryOnMessage(staticText: StaticText?): CharSequence {
        val text = staticText?.checkinBagsNoCarryOnMessage ?: ""
        var message: CharSequence = text
        val linkText = staticText?.checkinBagsNoCarryOnExceptionsButton ?: ""

        if (message.contains("{{exceptionsButton}}")) {
            val spannable = SpannableString(text.replace("{{exceptionsButton}}", linkText))
            // The link covers the last occurrence of the link text. An empty link text gives
            // lastIndexOf equal to the length, which leaves an empty span.
            val start = spannable.lastIndexOf(linkText)
            val end = start + linkText.length
            // Clicking the link opens the carry-on overlay, and drawing removes the underline and
            // uses the paint's link color.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = showCarryOnOverlay()

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            message = spannable
        }

        return message
    }

    /**
     * For each detail with costs, the number of cost entries is taken as the bag count, and the
     * entry whose quantity equals that count adds its costWithTaxes. For example, three entries
     * with quantities 1, 2 and 3 add the cost of the quantity-3 entry. When no entry matches,
     * nothing is added.
     */
    private fun totalBagCost(passengerBaggages: List<PassengerBaggages>?): Double {
        var totalCost = 0.0

        passengerBaggages?.forEach {
            it.baggageDetails?.forEach { details ->
                if (details.baggageCosts != null) {
                    val amountOfBags = details.baggageCosts?.size
                    details.baggageCosts?.firstOrNull { costs -> amountOfBags == costs.quantity }?.let { costs ->
                        totalCost += costs.costWithTaxes
                    }
                }
            }
        }

        return totalCost
    }

    /**
     * Throws IllegalStateException when the session or its selected passengers are null, so
     * loadBaggages stops before it changes any state.
     */
    private fun requireSession() {
        checkNotNull(session?.selectedPassengers) { "The Session or list of passengers cannot be null." }
    }

    private fun showCarryOnOverlay() {
        session?.showOverlay(OverlayKey.CARRY_ON_BAGS)
    }


    /**
     * The success callback stores the returned security baggages when the session reports
     * isAfterSecurity, or when that value is unknown, and then rebuilds. The second callback
     * rebuilds with the baggages already stored, and errors go to showError.
     */
    private fun startEditBags() {
        loadingLiveData.value = true

        viewModelScope.launch {
            session?.let {
                // Items are rebuilt after any returned baggages are stored, so this build uses
                // the current baggages.
                it.editBags(CheckInCallback({ editBags ->
                    launch {
                        val baggages = editBags.security?.baggages

                        // A null session or a null flag counts as true here.
                        if (session?.isAfterSecurity ?: true) {
                            this@CheckInConfirmBagsViewModel.passengerBaggages = baggages
                        }

                        buildItems()
                    }
                }, { buildItems() }, { error -> showError(error) }))
            }
        }
    }

    /**
     * An empty request, for example when every passenger lacks baggage details, leads to the
     * bag-exceptions overlay instead of a reservation. Confirming that overlay skips bags, and
     * dismissing it does nothing.
     */
    private fun reserveBags() {
        val request = buildReserveRequest()
        val passengerReserveBags = request.passengerReserveBags

        if (passengerReserveBags == null || passengerReserveBags.size == 0) {
            session?.showOverlay(OverlayKey.BAG_EXCEPTIONS, object : CheckInOverlayFragment.OverlayListener {
                override fun onConfirm() {
                    loadingLiveData.value = true

                    viewModelScope.launch {
                        session?.let {
                            // On success only the loading flag is cleared, the second callback
                            // rebuilds the list, and errors go to showError.
                            it.skipBags(CheckInCallback({ loadingLiveData.value = false }, { buildItems() }, { error -> showError(error) }))
                        }
                    }
                }

                override fun onDismiss() = Unit
            })
        } else {
            loadingLiveData.value = true

            viewModelScope.launch {
                session?.let {
                    // On success the loading flag clears before the boarding-pass step starts. A
                    // failure callback with no body clears the loading flag, and errors go to
                    // showError.
                    it.reserveBags(request, CheckInCallback({
                        loadingLiveData.value = false

                        viewModelScope.launch {
                            session?.let {
                                // Only the success path is handled, and it moves on to the
                                // boarding passes screen.
                                val callback = object : CheckInCallback.SuccessOnly<Unit>() {
                                    // Completely ignoring this result
                                    override fun success(result: Unit) {
                                        viewModelScope.launch {
                                            it.gotoBoardingPasses()
                                        }
                                    }
                                }
                                it.proceedToBoardingPasses(false, callback)
                            }
                        }
                    }, { loadingLiveData.value = false }, { error -> showError(error) }))
                }
            }
        }
    }

    private fun showExceptions() {
        exceptionsLiveData.value = true
    }

    /**
     * The loading flag is cleared before the error is published, so observers see loading stop
     * before they handle the error.
     */
    private fun showError(error: CheckInErrorResponse) {
        loadingLiveData.value = false

        errorLiveData.value = error
    }

    /**
     * Runs the whole load again with the baggages already stored, which calls editBags again.
     */
    fun reload() = loadBaggages(passengerBaggages)

    /**
     * The baggages are stored before the edit call, so any rebuild from its callbacks uses them
     * unless the success result replaces them.
     */
    fun loadBaggages(baggages: List<PassengerBaggages>?) {
        requireSession()

        passengerBaggages = baggages

        startEditBags()
    }

    /**
     * Hands control back to the session's edit-bags step, with no change to this view model's
     * state.
     */
    fun returnToEditBags() {
        viewModelScope.launch {
            session?.returnToEditBags()
        }
    }
}
