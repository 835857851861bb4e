/*
 * Builds and maintains the row list for the check-in bags screen and decides what happens when the
 * user continues. refreshBagItems clears the shared bagItems list and refills it with a carry-on
 * section, one PassengerBagItem per selected passenger and an additional-bags row. It is called
 * directly or through loadBagDetails. While building the rows it fills three parallel
 * GetBagDetailsRequest objects. Each BagSelector's increment and decrement lambdas route through
 * updateBagCount, which keeps the shown count, the button states and editBagsRequest in step.
 * handleContinue compares editBagsRequest with the other two requests to choose between
 * confirming, storing edits or finishing.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetBagDetailsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaggageDetails
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerBaggages
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.CheckInOverlay
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.RalriRenAndroid.utilities.resources.ColorResolver
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import ui.checkin.bags.list.adapter.items.AdditionalBagsItem
import ui.checkin.bags.list.adapter.items.BagSelector
import ui.checkin.bags.list.adapter.items.CarryOnFee
import ui.checkin.bags.list.adapter.items.CarryOnHeader
import ui.checkin.bags.list.adapter.items.CarryOnSection
import ui.checkin.bags.list.adapter.items.CarryOnStatus
import ui.checkin.bags.list.adapter.items.PassengerBagItem

/**
 * Of the three lookups, only the colour lookup is used during construction, to resolve
 * brightBlueColor once.
 */
class CheckInBagsViewModel(
        colorLookup: ColorResolver,
        private val drawableLookup: DrawableLookup,
        private val stringLookup: StringLookup
) : BaseCheckInViewModel() {

    /**
     * Resolved once and reused for the exceptions-button span in noCarryOnText.
     */
    @ColorInt
    private val brightBlueColor = colorLookup.getColor(R.color.bright_blue)

    /**
     * The list instance the screen observes. It is cleared and refilled in place, and rows are
     * changed in place, so observers are notified by assigning bagItems.value to itself. Rows are
     * found again by type with filterIsInstance and by passenger ordinal.
     */
    private val bagItems = MutableLiveData<MutableList<Any>>(ArrayList())

    /**
     * Set to true by handleContinue when the screen finishes without stored edits, either
     * unchanged from the initial load or after a confirmed no-bags choice. Exposed through
     * getCompleteEvent.
     */
    private val completeEvent = EventLiveData<Boolean>()

    /**
     * Raised with true by the additional-bags row's updateAction.
     */
    val updateEvent = EventLiveData<Boolean>()

    // Keeps track of the full bags request before edits were made
    private var initialBagsRequest: GetBagDetailsRequest? = null

    // Updated with the bag counts already present in the bag details response
    private var currentBagsRequest: GetBagDetailsRequest? = null

    /**
     * Holds the same entries as the other two requests but tracks the counts currently shown.
     * updateBagCount writes every change here, and handleContinue stores it when it differs from
     * both.
     */
    private var editBagsRequest: GetBagDetailsRequest? = null

    /**
     * Rebuilds every row. When currentBaggages is given, counts from that earlier bag details
     * response are laid over the passengers' own counts. Carry-on counts as allowed only when no
     * passenger has carryOnBagNotAllowed set to true. For example, one restricted passenger among
     * three makes the section show the crossed-out icon and the gate fee line.
     */
    fun refreshBagItems(currentBaggages: List<PassengerBaggages>?) {
        // Must run first. It throws IllegalStateException when the session or its selected
        // passengers are null, so the code below can rely on the passenger list.
        requireSession()

        // Clearing in place keeps observers attached to the same list instance.
        bagItems.value?.clear()

        val staticText = session?.staticText

        val passengers = session?.selectedPassengers?.toList()

        val areCarryOnBagsAllowed = passengers?.any { it.carryOnBagNotAllowed == true } == false

        // Row order in the list is the carry-on section, then the passenger rows, then the
        // additional-bags row.
        addCarryOnRow(staticText, areCarryOnBagsAllowed)

        if (passengers != null) {
            buildPassengerBags(passengers, currentBaggages, staticText)
        }

        addAdditionalBagsRow()
    }

    /**
     * Build the items in the Bags view.
     * @param selectedPassengers
     * @param currentBaggages
     * @param staticText
     */
    @Suppress("NestedBlockDepth", "LongMethod", "ComplexMethod")
    private fun buildPassengerBags(
            selectedPassengers: List<PassengerResponse>,
            currentBaggages: List<PassengerBaggages>?,
            staticText: StaticText?
    ) {
        // All three requests restart empty on each build and receive identical entries, one per
        // passenger and bag type found in baggageDetails. They diverge only through
        // updateBagCount.
        initialBagsRequest = GetBagDetailsRequest(ArrayList())
        currentBagsRequest = GetBagDetailsRequest(ArrayList())
        editBagsRequest = GetBagDetailsRequest(ArrayList())
        for (passenger in selectedPassengers) {
            val name = stringLookup.getFormattedString(R.string.bags_passenger_name, passenger.firstName, passenger.lastName)
            val message = if (passenger.carryOnBagNotAllowed == true) {
                staticText?.checkinBagsTravelerNoCarryOnMessage
            } else {
                staticText?.checkinBagsTravelerYesCarryOnMessage
            }
            // A null ordinal still yields a row and request entries. Its selector lambdas and its
            // initial updateBagCount call are skipped, so its buttons do nothing.
            val ordinal = passenger.ordinal?.toInt()

            // A passenger with no REGULAR or MOBILITY_DEVICE detail keeps these default selectors
            // and gets no request entry for that type. If several details share a type, each adds
            // its own request entry but the last one's selector is kept.
            var regularBags = BagSelector()
            var assistiveBags = BagSelector()

            passenger.baggageDetails?.forEach { baggageDetail ->
                if (baggageDetail.type == BaggageDetails.Type.REGULAR.toString()) {
                    initialBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, GetBagDetailsRequest.BagType.REGULAR.jsonValue, baggageDetail.current))
                    currentBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, GetBagDetailsRequest.BagType.REGULAR.jsonValue, baggageDetail.current))
                    editBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, GetBagDetailsRequest.BagType.REGULAR.jsonValue, baggageDetail.current))
                    // The count is stored as the selector's text, and updateBagCount parses that
                    // text back to an Int.
                    val rBag = String.format("%s", baggageDetail.current)
                    val rLimit = baggageDetail.limit
                    val rLowerLimit = baggageDetail.lowerLimit
                    // Looks up the row by ordinal at click time and adjusts whichever selector the
                    // first matching PassengerBagItem holds then.
                    val rDecMethod = {
                        val item = bagItems.value?.filterIsInstance<PassengerBagItem>()?.firstOrNull { it.ordinal == ordinal }
                        if (item != null) {
                            val bagSelector = item.regularBags
                            if (bagSelector != null && ordinal != null) updateBagCount(bagSelector, ordinal, false, GetBagDetailsRequest.BagType.REGULAR, false)
                        }
                    }
                    val rIncMethod = {
                        val item = bagItems.value?.filterIsInstance<PassengerBagItem>()?.firstOrNull { it.ordinal == ordinal }
                        if (item != null) {
                            val bagSelector = item.regularBags
                            if (bagSelector != null && ordinal != null) updateBagCount(bagSelector, ordinal, true, GetBagDetailsRequest.BagType.REGULAR, false)
                        }
                    }

                    regularBags = BagSelector(rBag, rLimit, rLowerLimit, rDecMethod, rIncMethod)
                    // Passing null leaves the count unchanged and only sets the button states and
                    // the matching editBagsRequest entry. For example, a count of 0 with a minimum
                    // of 0 disables decrement.
                    if (ordinal != null) updateBagCount(regularBags, ordinal, null, GetBagDetailsRequest.BagType.REGULAR, false)
                } else if (baggageDetail.type == BaggageDetails.Type.MOBILITY_DEVICE.toString()) {
                    // Mobility devices are recorded under the ASSISTIVE bag type rather than under
                    // the response's type name.
                    initialBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, GetBagDetailsRequest.BagType.ASSISTIVE.jsonValue, baggageDetail.current))
                    currentBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, GetBagDetailsRequest.BagType.ASSISTIVE.jsonValue, baggageDetail.current))
                    editBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, GetBagDetailsRequest.BagType.ASSISTIVE.jsonValue, baggageDetail.current))
                    val aBag = String.format("%s", baggageDetail.current)
                    val aLimit = baggageDetail.limit
                    val aLowerLimit = baggageDetail.lowerLimit
                    val aDecMethod = {
                        val item = bagItems.value?.filterIsInstance<PassengerBagItem>()?.firstOrNull { it.ordinal == ordinal }
                        if (item != null) {
                            val bagSelector = item.assistiveBags
                            if (bagSelector != null && ordinal != null) updateBagCount(bagSelector, ordinal, false, GetBagDetailsRequest.BagType.ASSISTIVE, false)
                        }
                    }
                    val aIncMethod = {
                        val item = bagItems.value?.filterIsInstance<PassengerBagItem>()?.firstOrNull { it.ordinal == ordinal }
                        if (item != null) {
                            val bagSelector = item.assistiveBags
                            if (bagSelector != null && ordinal != null) updateBagCount(bagSelector, ordinal, true, GetBagDetailsRequest.BagType.ASSISTIVE, false)
                        }
                    }
                    assistiveBags = BagSelector(aBag, aLimit, aLowerLimit, aDecMethod, aIncMethod)
                    if (ordinal != null) updateBagCount(assistiveBags, ordinal, null, GetBagDetailsRequest.BagType.ASSISTIVE, false)
                }
            }
            // Items are added to the existing list, which refreshBagItems clears first, so the
            // ordinal lookups find the rows from this load.
            bagItems.value?.add(PassengerBagItem(name, message, ordinal, regularBags, assistiveBags))
        }
        // This second pass handles each earlier baggage entry whose ordinal matches both a built
        // row and a selected passenger. For each one it refreshes the row's name and replaces the
        // counts with those from the response.
        if (currentBaggages != null) {
            for (passengerBaggage in currentBaggages) {
                if (passengerBaggage.baggageDetails != null) {
                    // The ordinal is converted with toInt to match the Int ordinal stored on the
                    // row. Entries with no matching row are skipped.
                    val item = bagItems.value?.filterIsInstance<PassengerBagItem>()?.firstOrNull { it.ordinal == passengerBaggage.ordinal?.toInt() }
                    // selectedPassengersMap is keyed by the ordinal as the response gives it,
                    // without conversion.
                    val passenger = session?.selectedPassengersMap?.get(passengerBaggage.ordinal)
                    if (item != null && passenger != null) {
                        item.name = stringLookup.getFormattedString(R.string.bags_passenger_name, passenger.firstName, passenger.lastName)
                        bagItems.value = bagItems.value
                        val bagDetails = passengerBaggage.baggageDetails ?: continue
                        for (baggageDetail in bagDetails) {
                            when {
                                BaggageDetails.Type.REGULAR.toString() == baggageDetail.type -> {
                                    // The shown count is the number of baggage costs in the
                                    // response, one per bag requested; a null cost list counts as
                                    // none.
                                    item.regularBags?.text = String.format("%s", baggageDetail.baggageCosts?.size ?: 0)
                                    bagItems.value = bagItems.value
                                    val bagSelector = item.regularBags
                                    // Passing true also writes the count into currentBagsRequest,
                                    // so that request records the earlier response while
                                    // initialBagsRequest keeps the passenger's own values. For
                                    // example, a passenger with current 0 and two prior costs ends
                                    // with initial 0, current 2 and edit 2.
                                    if (bagSelector != null && passengerBaggage.ordinal != null) updateBagCount(bagSelector, passengerBaggage.ordinal!!.toInt(), null, GetBagDetailsRequest.BagType.REGULAR, true)
                                }
                                BaggageDetails.Type.MOBILITY_DEVICE.toString() == baggageDetail.type -> {
                                    item.assistiveBags?.text = String.format("%s", baggageDetail.baggageCosts?.size ?: 0)
                                    bagItems.value = bagItems.value
                                    val bagSelector = item.assistiveBags
                                    if (bagSelector != null && passengerBaggage.ordinal != null) updateBagCount(bagSelector, passengerBaggage.ordinal!!.toInt(), null, GetBagDetailsRequest.BagType.ASSISTIVE, true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showBagsOverlay() {
        session?.showOverlay(OverlayScreen.Bags)
    }

    private fun handleContinue() {
        // The requests are compared with ==, that is, with their equals. This branch covers the
        // case where nothing was edited relative to either the initial load or the earlier
        // response.
        if (initialBagsRequest == editBagsRequest || currentBagsRequest == editBagsRequest) {
            // True when every entry is zero, including when the list has no entries. False when
            // editBagsRequest is null.
            val allPassengersHaveNoBags = editBagsRequest?.bags?.none { it.numberOfBags != 0 } == true
            val isCarryOnBagNotAllowed = session?.selectedPassengers?.toList()?.any { it.carryOnBagNotAllowed == true } ?: false
            // With no bags and at least one passenger barred from carry-on, the user must confirm
            // on an overlay before the screen completes. Dismissing the overlay leaves them on
            // this screen.
            if (allPassengersHaveNoBags && isCarryOnBagNotAllowed) {
                session?.showOverlay(OverlayScreen.Confirm, object : CheckInOverlay.OverlayCallback {
                    override fun onConfirm() {
                        completeEvent.value = true
                        session?.currentScreenComplete()
                    }

                    override fun onDismiss() {}
                })
            } else {
                // Matching the initial load leaves nothing to submit, so the stored bag details
                // are cleared.
                if (initialBagsRequest == editBagsRequest) {
                    completeEvent.value = true
                    session?.clearBagDetails()
                } else {
                    // This local shadows the field. It holds the session's own edit request, which
                    // is stored again.
                    val currentBagsRequest = session?.currentEditBagsRequest()
                    if (currentBagsRequest != null) session?.storeEditBagsRequest(currentBagsRequest)
                }
                session?.currentScreenComplete()
            }
        } else {
            // Any change from both baselines is stored before the screen completes.
            session?.storeEditBagsRequest(editBagsRequest)
            session?.currentScreenComplete()
        }
    }

    /**
     * Parses the selector's text and applies one step up or down when isIncrease is not null. It
     * then pushes the result to the selector, to observers and to the matching request entries.
     * Text that is not an integer throws NumberFormatException. Example: with count 2, minimum 1
     * and maximum 3, a decrement gives 1, disables decrement because 1 is not above 1, and leaves
     * increment enabled.
     */
    private fun updateBagCount(selectorContainer: BagSelector, ordinal: Int, isIncrease: Boolean?, bagType: GetBagDetailsRequest.BagType, shouldUpdateCurrentRequest: Boolean) {
        var currentCount = Integer.parseInt(selectorContainer.text.toString())
        when (isIncrease) {
            true -> currentCount++
            false -> currentCount--
            null -> {}
        }

        selectorContainer.text = String.format("%s", currentCount)
        // Decrement is also disabled at zero, whatever the minimum is.
        selectorContainer.decrementEnabled = currentCount > selectorContainer.minimum && currentCount > 0
        selectorContainer.incrementEnabled = currentCount < selectorContainer.maximum
        bagItems.value = bagItems.value

        // An entry matches only when both the ordinal and the bag type's jsonValue agree, and
        // every matching entry is updated.
        editBagsRequest?.bags?.forEach {
            if (it.passengerOrdinal == ordinal && it.bagType == bagType.jsonValue) it.numberOfBags = currentCount
        }
        if (shouldUpdateCurrentRequest) {
            currentBagsRequest?.bags?.forEach {
                if (it.passengerOrdinal == ordinal && it.bagType == bagType.jsonValue) it.numberOfBags = currentCount
            }
        }
    }

    private fun addAdditionalBagsRow() {
        // The first three arguments are passed as GONE and two nulls. Tapping continue runs
        // handleContinue.
        bagItems.value?.add(AdditionalBagsItem(
                View.GONE,
                null,
                null,
                continueClickListener = { handleContinue() },
                addlBagsText = SpannableString(stringLookup.getString(R.string.check_addl_bags)).apply {
                    // The underline spans the whole string.
                    setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                },
                updateAction = { updateEvent.value = true }
        ))
    }

    @Suppress("MaxLineLength")
    private fun addCarryOnRow(staticText: StaticText?, areCarryOnBagsAllowed: Boolean) {
        // The self-tag kiosk header shows only when the session's showSelfTagging is true. The fee
        // line shows only when carry-on is not allowed.
        bagItems.value?.add(CarryOnSection(
                CarryOnHeader(staticText?.checkinBagsSelfTagKioskMessage, if (session?.showSelfTagging == true) View.VISIBLE else View.GONE),
                if (areCarryOnBagsAllowed)
                    CarryOnStatus(drawableLookup.getDrawable(R.drawable.ic_jb_icon_carry_on_bag), staticText?.checkinBagsCarryOnAllowedMessage)
                else
                    CarryOnStatus(drawableLookup.getDrawable(R.drawable.ic_jb_icon_carry_on_bag_crossed_out), noCarryOnText(staticText)),
                CarryOnFee(carryOnFeeText(staticText), if (!areCarryOnBagsAllowed) View.VISIBLE else View.GONE),
                0
        ))
    }

    private fun requireSession() {
        if (session?.selectedPassengers == null) {
            throw IllegalStateException("The Session or list of passengers cannot be null.")
        }
    }

    /**
     * Returns the message unchanged when it lacks the {{carryOnFeeAtGate}} placeholder. Otherwise
     * it substitutes the session's carry-on fee, taken as an Int with 0 when missing and formatted
     * for the session's currency code. A missing message gives an empty string.
     */
    private fun carryOnFeeText(staticText: StaticText?): CharSequence {
        val carryOnFeeMessage = staticText?.checkinBagsCarryOnFeeMessage ?: ""
        var carryOnFeeText: CharSequence = carryOnFeeMessage
        if (carryOnFeeText.contains("{{carryOnFeeAtGate}}")) {
            val carryOnBagFee = session?.carryOnBagFee?.toInt() ?: 0
            val currency = Currency.parse(session?.currencyCode)
            val formattedFee = FeeFormatter.format(currency, carryOnBagFee)

            carryOnFeeText = SpannableString(carryOnFeeMessage.replace("{{carryOnFeeAtGate}}", formattedFee))
        }
        return carryOnFeeText
    }

    /**
     * Replaces {{exceptionsButton}} with the exceptions button text and makes that text tappable
     * so it opens the bags overlay. Without the placeholder, the message is returned as plain
     * text.
     */
    private fun noCarryOnText(staticText: StaticText?): CharSequence {
        val noCarryOnMessage = staticText?.checkinBagsNoCarryOnMessage ?: ""
        var noCarryOnText: CharSequence = noCarryOnMessage
        val exceptionsText = staticText?.checkinBagsNoCarryOnExceptionsButton ?: ""
        if (noCarryOnText.contains("{{exceptionsButton}}")) {
            noCarryOnText = SpannableString(noCarryOnMessage.replace("{{exceptionsButton}}", exceptionsText)).apply replacedText@ {
                // The clickable, coloured and underlined span covers only the inserted button
                // text. An empty button text starts the span at index 0.
                val start = this@replacedText.indexOf(exceptionsText)
                val end = start + exceptionsText.length
                this@replacedText.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        showBagsOverlay()
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                this@replacedText.setSpan(ForegroundColorSpan(brightBlueColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                this@replacedText.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return noCarryOnText
    }

    /**
     * Exposed as read-only LiveData, but the list inside is still the mutable instance this class
     * edits.
     */
    fun getBagItems(): LiveData<MutableList<Any>> {
        return bagItems
    }

    fun getCompleteEvent(): EventLiveData<Boolean> {
        return completeEvent
    }

    /**
     * Passes the passenger baggages from the session's stored bag details response to
     * refreshBagItems. When any link in that chain is null, no earlier counts are laid over the
     * rows.
     */
    fun loadBagDetails() {
        val details = session?.bagDetails?.queryBagDetailsResponse?.passengerBaggages
        refreshBagItems(details as MutableList<PassengerBaggages>?)
    }
}
