/*
 * Builds the adapter rows for the check-in bag confirmation screen and sends the bag reservation.
 * submitBaggages checks the session, stores the given baggage list and calls loadBagDetails, which
 * asks the session for edit-bags data. On success, passengerBaggages is replaced with the response
 * and rebuildItems fills items with a carry-on row, then passenger rows, then a total row. The
 * total row's callbacks lead back into showInfo, reserveBags and the additional-bags event.
 * Loading, error, info and additional-bags states reach observers only through the EventLiveData
 * fields.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import checkin.bags.confirm.adapter.model.items.AddBagsItem
import checkin.bags.confirm.adapter.model.items.CarryOnFeeItem
import checkin.bags.confirm.adapter.model.items.CarryOnRowItem
import checkin.bags.confirm.adapter.model.items.IconMessage
import checkin.bags.confirm.adapter.model.items.PassengerItem
import checkin.bags.confirm.adapter.model.items.SelfTagItem
import checkin.bags.confirm.adapter.model.items.TotalCostItem
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.BaggageUpdates
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PassengerReserveBags
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ReserveBagsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaggageDetails
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetBagDetailsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerBaggages
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ReserveBagsResponse
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.CheckInOverlay
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.RalriRenAndroid.utilities.resources.ColorResolver
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import retrofit2.Response

/**
 * ViewModel for the check-in bag confirmation screen.
 */
class CheckInConfirmBagsViewModel(
    colorLookup: ColorResolver,
    private val drawableLookup: DrawableLookup,
    private val stringLookup: StringLookup
) : BaseCheckInViewModel() {

    /**
     * Resolved once at construction and used only to colour the exceptions link in the no-carry-on
     * message.
     */
    @ColorInt
    private val brightBlueColor: Int = colorLookup.getColor(R.color.bright_blue)

    /**
     * Set by submitBaggages, then overwritten by the edit-bags response; rebuildItems,
     * reserveBags, buildReserveBagsRequest and resubmitBaggages all read this latest value.
     */
    private var passengerBaggages: List<PassengerBaggages>? = null

    // List of items to populate the adapter
    private val items: MutableLiveData<MutableList<Any>> = MutableLiveData(mutableListOf())

    /**
     * Set to true before each request; set back to false by rebuildItems, by
     * finishLoadingWithError or by a failed reservation. A successful reservation leaves it true
     * while the session moves on.
     */
    private val loading = EventLiveData<Boolean>()
    /**
     * Holds null for HTTP failures and for the empty-baggage case, and the service's error body
     * for service failures.
     */
    private val error = EventLiveData<CheckInErrorResponse?>()
    /**
     * Set to true only by showInfo, which the total row calls.
     */
    private val infoShown = EventLiveData<Boolean>()
    /**
     * Set to true by the total row's underlined additional-bags link.
     */
    private val addlBagsRequested = EventLiveData<Boolean>()

    // This loads the bag details as if we were starting the flow, but since we already have the
    // passengers, we don't need to load them, and can just pass them through. However, the
    // "Edit Bags" response we get back is the full baggageDetails object for each traveler, which
    // we need to submit along with the "Add Bags" request.
    private fun loadBagDetails() {
        // Callers come through submitBaggages, whose requireSession call guarantees a session
        // here; the callbacks' !! rely on that.
        loading.value = true
        session?.editBags(object : CheckInCallback<GetBagDetailsResponse>() {
            override fun httpFailure(e: Throwable?) {
                // Both failure paths clear the session's bag details before reporting, so stale
                // details are not reused.
                session!!.clearBagDetails()
                finishLoadingWithError(null)
            }

            // The service error is passed on to observers unchanged.
            override fun serviceFailure(error: CheckInErrorResponse) {
                session!!.clearBagDetails()
                finishLoadingWithError(error)
            }

            override fun successTrue(data: GetBagDetailsResponse?, response: Response<GetBagDetailsResponse>) {
                // Becomes null when the body or any nested field is missing; that case still
                // rebuilds the rows through the elvis branch.
                passengerBaggages = data?.run { queryBagDetailsResponse?.passengerBaggages }
                passengerBaggages?.let {
                    // An empty list clears the session's bag details and empties the rows without
                    // adding the carry-on or total rows.
                    if (it.isEmpty()) {
                        session!!.clearBagDetails()
                        items.value = mutableListOf()

                        // submitBaggages(null) resets passengerBaggages and issues a new edit-bags
                        // request; finishLoadingWithError then sets loading to false right away.
                        if (session!!.selectedPassengers != null) {
                            submitBaggages(null)
                        }
                        finishLoadingWithError(null)
                    } else {
                        // A non-empty response is shown by rebuilding every row from the new
                        // passengerBaggages.
                        rebuildItems()
                    }
                } ?: rebuildItems()
            }
        })
    }

    // need to show whole dollars ($20)
    // get the value from the session object
    private fun buildCarryOnFeeMessage(staticText: StaticText?): CharSequence {
        // Empty when static text is missing; without the placeholder, the text is returned
        // unchanged as a plain CharSequence.
        var feeMessage: CharSequence = staticText?.checkinBagsCarryOnFeeMessage ?: ""

        if (feeMessage.contains("{{carryOnFeeAtGate}}")
        ) {
            // The fee is cut to whole units, so 30.99 becomes 30; a missing fee shows as 0.
            val dollars = session?.carryOnBagFee?.toInt() ?: 0
            val currency = Currency.parse(session?.currencyCode)
            val amount = FeeFormatter.formatWhole(currency, dollars)
            // The placeholder is replaced by the formatted whole amount, e.g.
            // "{{carryOnFeeAtGate}}" becomes the formatted 30.
            feeMessage = SpannableString(
                feeMessage.toString().replace(
                    "{{carryOnFeeAtGate}}", amount
                )
            )
        }

        return feeMessage
    }

    private fun buildNoCarryOnMessage(staticText: StaticText?): CharSequence {
        var message: CharSequence = staticText?.checkinBagsNoCarryOnMessage ?: ""
        // The button label is inserted into the message and then made clickable, blue and
        // underlined.
        val button = staticText?.checkinBagsNoCarryOnExceptionsButton ?: ""

        if (message.contains("{{exceptionsButton}}")
        ) {
            val spannable =
                SpannableString(message.toString().replace("{{exceptionsButton}}", button))
            // Case-sensitive search for the first match of the label, so an earlier copy of the
            // same text in the message would get the spans.
            val start = spannable.indexOf(button, 0, false)
            // End is exclusive, so the span covers exactly the label's characters.
            val end = start + button.length
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Tapping the label opens the exceptions overlay through the session.
                    showExceptionsOverlay()
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colour and underline use the same start and end as the click span, so the link looks
            // like the text it covers.
            spannable.setSpan(ForegroundColorSpan(brightBlueColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            message = spannable
        }

        return message
    }

    // Similar to calculating the total cost for adding bags, but with the returned cost from the
    // EditBags call.
    private fun totalBagCost(passengerBaggages: List<PassengerBaggages>?): Double {
        // For each baggage detail with n cost entries, only the first entry whose quantity equals
        // n is added. For example, entries with quantities 1 and 2 add only the quantity-2 cost. A
        // detail with no match adds nothing.
        var cost = 0.0
        passengerBaggages?.forEach {
            it.baggageDetails?.forEach { details ->
                details.baggageCosts?.let { baggageCosts ->
                    val newBagCount = baggageCosts.size
                    for (baggageCost in baggageCosts) {
                        if (baggageCost.quantity == newBagCount) {
                            cost += baggageCost.costWithTaxes
                            break
                        }
                    }
                }
            }
        }

        return cost
    }

    private fun showExceptionsOverlay() {
        session?.showOverlay(OverlayScreen.exceptions)
    }

    private fun reserveBags() {
        // The request is built first; its passenger count is part of the no-bags check below.
        val request = buildReserveBagsRequest()

        // Show "No Bags" overlay if all passengers request zero bags
        val noBagsRequested = passengerBaggages?.none { p ->
            p.baggageDetails?.any { d ->
                (BaggageDetails.Type.REGULAR.toString() == d.type || BaggageDetails.Type.MOBILITY_DEVICE.toString() == d.type) &&
                    (d.baggageCosts?.size ?: 0) > 0
            } == true
        } ?: true
        // The no-bags overlay is shown when the request has no passenger entries, or when no
        // passenger has a REGULAR or MOBILITY_DEVICE detail with at least one cost entry. A null
        // passengerBaggages counts as no bags.
        if ((request.passengerReserveBags?.size ?: 0) == 0 || noBagsRequested) {
            session?.showOverlay(OverlayScreen.noBags, object : CheckInOverlay.OverlayCallback {
                override fun onContinue() {
                    // Continuing from the overlay completes the screen without calling the reserve
                    // endpoint.
                    loading.value = true
                    session!!.currentScreenComplete()
                }

                override fun onCancel() {
                    // Nothing to do here
                }
            })
        } else {
            loading.value = true

            session?.reserveBags(request, object : CheckInCallback<ReserveBagsResponse>() {
                override fun successTrue(data: ReserveBagsResponse?, response: Response<ReserveBagsResponse>) {
                    // Loading is left true here because the session moves to the next screen.
                    session!!.currentScreenComplete()
                }

                override fun httpFailure(e: Throwable?) {
                    // Loading is cleared before the error, so observers see the spinner stop
                    // before the error arrives.
                    loading.value = false
                    error.value = null
                }

                override fun serviceFailure(error: CheckInErrorResponse) {
                    loading.value = false
                    // Qualified because the error parameter hides the view model's field.
                    this@CheckInConfirmBagsViewModel.error.value = error
                }
            })
        }
    }

    private fun showInfo() {
        infoShown.value = true
    }

    private fun finishLoadingWithError(error: CheckInErrorResponse?) {
        loading.value = false
        // Loading is set false before the error is posted, and null stands for "no error body".
        this.error.value = error
    }

    /**
     * Adds the single carry-on row. The self-tag message shows only when the session's
     * showSelfTagging is true. The fee item shows only when carry-ons are not allowed.
     */
    private fun addCarryOnRow(staticText: StaticText?, areCarryOnBagsAllowed: Boolean) {
        items.value?.apply {
            add(
                CarryOnRowItem(
                    SelfTagItem(staticText?.checkinBagsSelfTagKioskMessage, if (session?.showSelfTagging == true) View.VISIBLE else View.GONE),
                    if (areCarryOnBagsAllowed) {
                        // Allowed: plain carry-on icon with the static allowed message.
                        IconMessage(
                            drawableLookup.getDrawable(R.drawable.ic_jb_icon_carry_on_bag),
                            staticText?.checkinBagsCarryOnAllowedMessage
                        )
                    } else {
                        // Not allowed: crossed-out icon with the message that holds the clickable
                        // exceptions link.
                        IconMessage(
                            drawableLookup.getDrawable(R.drawable.ic_jb_icon_carry_on_bag_crossed_out),
                            buildNoCarryOnMessage(staticText)
                        )
                    },
                    CarryOnFeeItem(
                        buildCarryOnFeeMessage(staticText),
                        if (areCarryOnBagsAllowed) View.GONE else View.VISIBLE
                    ),
                    View.GONE
                )
            )
        }

        // Trigger the observer
        items.value = items.value
    }

    /**
     * The total line puts the formatted sum from totalBagCost into R.string.total_cost. The row's
     * buttons call showInfo, reserveBags and the additional-bags event.
     */
    private fun addTotalRow(baggages: List<PassengerBaggages>?, currency: Currency) {
        items.value?.apply {
            add(
                AddBagsItem(
                    View.VISIBLE,
                    TotalCostItem(
                        Typeface.DEFAULT_BOLD,
                        String.format(stringLookup.getString(R.string.total_cost), FeeFormatter.format(currency, totalBagCost(baggages))),
                        currency.abbreviation
                    ),
                    ::showInfo,
                    ::reserveBags,
                    SpannableString(stringLookup.getString(R.string.check_addl_bags)).apply {
                        // Underlines the whole additional-bags label, from 0 to its length.
                        setSpan(UnderlineSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    },
                    { addlBagsRequested.value = true })
            )
        }

        // Trigger the observer
        items.value = items.value
    }

    /**
     * Adds selected passengers first, then baggage entries whose ordinal matches no selected
     * passenger. For example, selected ordinals 1 and 2 with baggages 1 and 3 give rows 1 (with
     * baggage), 2 (no baggage) and 3 (looked up in selectedPassengersMap).
     */
    private fun addPassengerRows(
        selectedPassengers: List<PassengerResponse>?,
        baggages: List<PassengerBaggages>?,
        staticText: StaticText?,
        currency: Currency
    ) {
        selectedPassengers?.forEach {
            val message = if (it.carryOnBagNotAllowed == true) {
                staticText?.checkinBagsTravelerNoCarryOnMessage
            } else {
                staticText?.checkinBagsTravelerYesCarryOnMessage
            }
            items.value?.apply {
                // Matched by ordinal; a passenger with no baggage entry gets a null baggage.
                val baggage = baggages?.firstOrNull { b -> b.ordinal == it.ordinal }
                add(PassengerItem(it, baggage, currency, message))
            }

            // Trigger the observer
            items.value = items.value
        }

        /*
         Only search for passengers who were **not** on the initial booking that still are
         **present** in the table.
        */
        baggages
            ?.filter { b -> selectedPassengers?.none { it.ordinal == b.ordinal } ?: true }
            ?.forEach {
            // May be null when the map has no entry; the row is still added, with a null currency.
            val passenger = session?.selectedPassengersMap?.get(it.ordinal)
            val message = if (passenger?.carryOnBagNotAllowed == true) {
                staticText?.checkinBagsTravelerNoCarryOnMessage
            } else {
                staticText?.checkinBagsTravelerYesCarryOnMessage
            }

            items.value?.apply {
                add(PassengerItem(passenger, it, null, message))
            }

            // Trigger the observer
            items.value = items.value
        }
    }

    /**
     * The list is cleared first, so each reload replaces the rows instead of adding to them.
     */
    private fun rebuildItems() {
        items.value?.clear()
        val staticText = session?.staticText
        val selectedPassengers = session?.selectedPassengers?.toList()
        // True only when the passenger list exists and no passenger has carryOnBagNotAllowed set.
        // With a null list, null == false is false, so carry-ons count as not allowed.
        val areCarryOnBagsAllowed = selectedPassengers?.any { p -> p.carryOnBagNotAllowed == true } == false
        addCarryOnRow(staticText, areCarryOnBagsAllowed)

        // Takes the first non-null currency from the first passenger's details only; other
        // passengers are not checked.
        val currency = Currency.parse(
            passengerBaggages
                ?.firstOrNull()
                ?.baggageDetails
                ?.firstOrNull { it.currency != null }
                ?.currency
        )
        // Passenger rows must come after the carry-on row and before the total row, because the
        // adapter shows items in list order.
        addPassengerRows(selectedPassengers, passengerBaggages, staticText, currency)

        addTotalRow(passengerBaggages, currency)

        // Loading ends only after all three groups of rows have been added.
        loading.value = false
    }

    /**
     * Makes one entry per passenger whose baggageDetails is non-null. Each REGULAR or
     * MOBILITY_DEVICE detail adds an update whose quantity is its cost-entry count; for example,
     * two REGULAR cost entries give 2.0 "REGULAR". Other types are skipped.
     */
    private fun buildReserveBagsRequest(): ReserveBagsRequest {
        val reserveBags = ReserveBagsRequest().apply {
            passengerReserveBags = arrayListOf()
        }

        passengerBaggages?.forEach { baggages ->
            baggages.baggageDetails?.let {
                // The ArrayList casts below hold because both lists were just assigned with
                // arrayListOf.
                val passengerReserveBag = PassengerReserveBags().apply {
                    ordinal = baggages.ordinal
                    baggageUpdates = arrayListOf()

                    baggages.baggageDetails?.forEach { baggageDetails ->
                        if (BaggageDetails.Type.REGULAR.toString() == baggageDetails.type) {
                            (baggageUpdates as ArrayList<BaggageUpdates>?)?.add(
                                BaggageUpdates(
                                    baggageDetails.baggageCosts?.size?.toDouble() ?: 0.0,
                                    "REGULAR"
                                )
                            )
                        } else if (BaggageDetails.Type.MOBILITY_DEVICE.toString() == baggageDetails.type) {
                            (baggageUpdates as ArrayList<BaggageUpdates>?)?.add(
                                BaggageUpdates(
                                    baggageDetails.baggageCosts?.size?.toDouble() ?: 0.0,
                                    "MOBILITY_DEVICE"
                                )
                            )
                        }
                    }
                }

                (reserveBags.passengerReserveBags as ArrayList<PassengerReserveBags>?)?.add(passengerReserveBag)
            }
        }

        // May hold zero passenger entries, which reserveBags treats as no bags requested.
        return reserveBags
    }

    private fun requireSession() {
        // Throws when the session or its selected passengers are null, so this must succeed before
        // any load starts.
        if (session?.selectedPassengers == null) {
            throw IllegalStateException("The Session or list of passengers cannot be null.")
        }
    }

    // -------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------

    fun getItems(): LiveData<MutableList<Any>> = items

    fun getAddlBagsRequested() = addlBagsRequested

    fun getInfoShown() = infoShown

    fun getLoading() = loading

    fun getError() = error

    /**
     * Sends the baggage list held at this moment, which may already be the last edit-bags
     * response.
     */
    fun resubmitBaggages() {
        submitBaggages(passengerBaggages)
    }

    /**
     * Order matters: check the session, store the list, then load, because loadBagDetails relies
     * on all three.
     */
    fun submitBaggages(baggages: List<PassengerBaggages>?) {
        requireSession()

        passengerBaggages = baggages

        loadBagDetails()
    }

    /**
     * Hands navigation back to the session, which owns the edit-bags screen.
     */
    fun returnToEditBags() {
        session?.returnToEditBags()
    }

}
