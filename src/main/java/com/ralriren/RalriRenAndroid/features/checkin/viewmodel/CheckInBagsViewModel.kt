/*
 * Builds the rows of the check-in bags screen and tracks the bag counts the user edits.
 * populateBagItems clears the shared row list and adds a header row. It then adds one row per
 * selected passenger, seeded from each passenger's baggage details, and overwrites those counts
 * from the passengerBaggages list when one is given. It ends with an additional-bags row. Every
 * counter change goes through updateBagCount, which writes the new value into the edit request
 * and, for outer calls, the saved request. onContinueClicked compares the original, saved and edit
 * requests to pick the next step, so the rows must be populated before continue is used.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetBagDetailsRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.GetBagDetailsRequest.BagType
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaggageDetails
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerBaggages
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.features.checkin.BagCounter
import com.ralriren.RalriRenAndroid.features.checkin.CarryOnFeeItem
import com.ralriren.RalriRenAndroid.features.checkin.CarryOnItem
import com.ralriren.RalriRenAndroid.features.checkin.AdditionalBagsRow
import com.ralriren.RalriRenAndroid.features.checkin.HeaderItem
import com.ralriren.RalriRenAndroid.features.checkin.PassengerBagRow
import com.ralriren.RalriRenAndroid.features.checkin.SelfTagItemData
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.bags.BagsLimitOverlayKind
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.bags.BagsOverlayKind
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.CurrencyFormatter
import com.ralriren.RalriRenAndroid.utilities.lookup.ColorLookup
import com.ralriren.RalriRenAndroid.utilities.lookup.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.lookup.StringLookup
import kotlin.jvm.internal.Ref

class CheckInBagsViewModel(
    colorLookup: ColorLookup,
    private val drawableLookup: DrawableLookup,
    private val stringLookup: StringLookup
) : BaseCheckInViewModel() {

    /**
     * Resolved once at construction; it is the only use of colorLookup and colours the exceptions
     * link in the no-carry-on message.
     */
    private val brightBlueColor = colorLookup.getColor(R.color.bright_blue)

    /**
     * Holds a HeaderItem, then PassengerBagRow entries, then an AdditionalBagsRow. The list is
     * changed in place, so reassigning the value to itself is how observers are told about
     * changes.
     */
    private val bagItems = MutableLiveData<MutableList<Any>>(mutableListOf())
    val bagsClearedSignal = SingleLiveEvent<Boolean>()
    val continueEnabledSignal = SingleLiveEvent<Boolean>()

    /**
     * The original request holds the counts as first built from passenger details. It is left
     * alone after populateBagItems fills it.
     */
    private var originalBagsRequest: GetBagDetailsRequest? = null
    /**
     * Receives counts only from updateBagCount calls with outer true, which come from the
     * passengerBaggages pass.
     */
    private var savedBagsRequest: GetBagDetailsRequest? = null
    /**
     * Mirrors whatever the counters currently show; every updateBagCount call writes into it.
     */
    private var editBagsRequest: GetBagDetailsRequest? = null

    fun loadBagDetails() {
        // A null anywhere in the session chain passes null, which makes populateBagItems skip the
        // count overwrite pass.
        populateBagItems(getSession()?.bagDetails?.queryBagDetailsResponse?.passengerBaggages as MutableList<PassengerBaggages>?)
    }

    fun getBagItems(): LiveData<MutableList<Any>> {
        return bagItems
    }

    private fun showBagsOverlay() {
        getSession()?.showOverlay(BagsOverlayKind.BAGS)
    }

    private fun onContinueClicked() {
        // Edit differs from both original and saved: the user changed counts, so the edit request
        // is stored and the screen completes without the checks below.
        if (originalBagsRequest != editBagsRequest && savedBagsRequest != editBagsRequest) {
            getSession()?.storeEditBagsRequest(editBagsRequest)
            getSession()?.currentScreenComplete()
            return
        }

        // A null edit request counts as not all zero, while an empty bag list counts as all zero
        // because all() on an empty list is true.
        val allBagsZero = editBagsRequest?.bags?.all { it.numberOfBags == 0 } ?: false
        val isAnyCarryOnNotAllowed = getSession()?.selectedPassengers?.toMutableList()?.any { it.carryOnBagNotAllowed == true } ?: false
        // This branch only shows the overlay and does not complete the screen; continuing is left
        // to the confirm listener.
        if (allBagsZero && isAnyCarryOnNotAllowed) {
            // User has not requested any bags and at least one passenger does not have access to a carry on.
            val onConfirm = BagsLimitConfirmListener(this)

            getSession()?.showOverlay(BagsLimitOverlayKind.LIMIT, onConfirm)
        } else {
            // Example: original regular=1, saved=2, edit=2 fails the first test because saved
            // equals edit. If nothing is zero, the request the session already holds is re-stored
            // instead of the local one.
            if (originalBagsRequest == editBagsRequest) {
                bagsClearedSignal.value = true
                getSession()?.clearBagDetails()
            } else {
                getSession()?.currentEditBagsRequest()?.let {
                    getSession()?.storeEditBagsRequest(it)
                }
            }
            getSession()?.currentScreenComplete()
        }
    }

    /**
     * Appends the last row with hidden details (GONE, null title and body) and a fully underlined
     * link text. The save and info listeners both keep a reference to this view model.
     */
    private fun addAdditionalBagsItem() {
        bagItems.value?.apply {
            val visibility: Int? = View.GONE
            val title: Int? = null
            val body: Int? = null

            val onSave = AdditionalBagsClickListener(this@CheckInBagsViewModel)
            val ss = SpannableString(stringLookup.getString(R.string.check_addl_bags))
            ss.setSpan(UnderlineSpan(), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val info = AdditionalBagsInfoListener(this@CheckInBagsViewModel)

            add(AdditionalBagsRow(visibility, title, body, onSave, ss, info))
        }
    }

    fun populateBagItems(passengerBaggages: MutableList<PassengerBaggages>?) {

        // Verify that the session and its list of passengers are not null.
        requireSelectedPassengers()

        // Cleared in place so repeated loads do not stack duplicate rows.
        bagItems.value?.clear()

        // Add the self tagging item, the carry on item, and the carry on fee item
        getSession()?.staticText.apply {
            val passengers = getSession()?.selectedPassengers?.toMutableList()

            // An empty passenger list yields true, because none() on an empty list is true; a null
            // list yields false.
            val isCarryOnAllowedForAll = passengers?.none { it.carryOnBagNotAllowed == true } ?: false
            addSelfTaggingAndCarryOnItem(this, isCarryOnAllowedForAll)

            // Add bag items for each passenger.
            passengers?.let {

                addPassengerBagRows(it, passengerBaggages, this)
            }
        }

        // Add the additional bags navigation item.
        addAdditionalBagsItem()
    }

    /**
     * The header's three parts agree on one flag. The carry-on icon and message switch on
     * carryOnAllowed, and the fee line is shown only when carry-on is not allowed. The self-tag
     * part is shown only when the session's showSelfTagging is exactly true.
     */
    private fun addSelfTaggingAndCarryOnItem(staticText: StaticText?, carryOnAllowed: Boolean) {
        bagItems.value?.apply {
            val selfTaggingData = SelfTagItemData(
                    staticText?.checkinBagsSelfTagKioskMessage,
                    if (getSession()?.showSelfTagging == true) View.VISIBLE else View.GONE
            )

            val carryOnData = if (carryOnAllowed) {
                CarryOnItem(
                        drawable = drawableLookup.getDrawable(R.drawable.ic_jb_icon_carry_on_bag),
                        msg = staticText?.checkinBagsCarryOnAllowedMessage
                )
            } else {
                CarryOnItem(
                        drawable = drawableLookup.getDrawable(R.drawable.ic_jb_icon_carry_on_bag_crossed_out),
                        msg = buildNoCarryOnMessage(staticText)
                )
            }

            val carryOnFeeData = CarryOnFeeItem(
                    msg = buildCarryOnFeeMessage(staticText),
                    visibility = if (carryOnAllowed) View.GONE else View.VISIBLE)

            val header = HeaderItem(selfTaggingData, carryOnData, carryOnFeeData, 0)
            add(header)
        }
    }

    /**
     * Example: the message "See {{exceptionsButton}}." with button "exceptions" becomes "See
     * exceptions." with click, colour and underline spans on 4..14. The spans go on the first
     * occurrence of the button text in the replaced string.
     */
    private fun buildNoCarryOnMessage(staticText: StaticText?): CharSequence {

        // Lookup the strings.
        val msg = staticText?.checkinBagsNoCarryOnMessage ?: ""
        val btn = staticText?.checkinBagsNoCarryOnExceptionsButton ?: ""

        // The button text is spliced in and made a clickable, coloured, underlined span covering
        // only the button text.
        return if (msg.contains("{{exceptionsButton}}")) {
            // Replace the button.
            val replaced = msg.replace("{{exceptionsButton}}", btn)
            val spannable = SpannableString(replaced)

            val start = spannable.indexOf(btn)
            val end = start + btn.length
            spannable.setSpan(ExceptionsClickSpan(this, btn), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(brightBlueColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Returns the spanned text straight from the function; a message without the
            // placeholder comes back unchanged as a plain String.
            return spannable
        } else msg
    }

    private fun buildCarryOnFeeMessage(staticText: StaticText?): CharSequence {
        // Lookup the string.
        val msg = staticText?.checkinBagsCarryOnFeeMessage ?: ""

        // Messages without the placeholder are returned as they are, and the fee is never read.
        return if (msg.contains("{{carryOnFeeAtGate}}")) {

            // Replace the fee.
            val fee = getSession()?.carryOnBagFee?.toInt() ?: 0
            val formatted = CurrencyFormatter.format(Currency.fromCode(getSession()?.currencyCode), fee)
            SpannableString(msg.replace("{{carryOnFeeAtGate}}", formatted))

        } else msg
    }

    /**
     * Rebuilds all three requests from scratch, then works in two passes. The first pass adds one
     * row per passenger with counters from baggageDetails. The second pass overwrites counts and
     * names from passengerBaggages, matching rows by ordinal.
     */
    private fun addPassengerBagRows(passengers: MutableList<PassengerResponse>, passengerBaggages: MutableList<PassengerBaggages>?, staticText: StaticText?) {

        // Reset our internal bag details requests since we will be adding them back in.
        originalBagsRequest = GetBagDetailsRequest(ArrayList())
        savedBagsRequest = GetBagDetailsRequest(ArrayList())
        editBagsRequest = GetBagDetailsRequest(ArrayList())


        for (p in passengers) {

            // Lookup the passenger name.
            val passengerName = stringLookup.getString(R.string.bags_passenger_name, arrayOf(p.firstName, p.lastName))


            // Lookup the message that is relevant to this passenger.
            val msg = if (p.carryOnBagNotAllowed == true) {
                staticText?.checkinBagsTravelerNoCarryOnMessage
            } else {
                staticText?.checkinBagsTravelerYesCarryOnMessage
            }

            // Keep the index of this passenger.
            val ordinal = p.ordinal?.toInt()

            // Setup our display data for the bag counts; the listeners see later replacements.
            val regBags = Ref.ObjectRef<BagCounter>()
            // If the passenger has no detail of this type, the row keeps this default counter.
            regBags.element = BagCounter()
            val assBags = Ref.ObjectRef<BagCounter>()
            assBags.element = BagCounter()

            fun addBagsDetailsQuery(type: String, value: Int?) {
                // Each request gets its own PassengerQueryBags object, so editing entries in one
                // request never changes the other two.
                originalBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, type, value))
                savedBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, type, value))
                editBagsRequest?.bags?.add(GetBagDetailsRequest.PassengerQueryBags(ordinal, type, value))
            }

            // Setup the bag check-in details.
            p.baggageDetails?.forEach {
                // The detail type is compared as text with the enum's toString().
                if (it.type == BaggageDetails.Type.REGULAR.toString()) {
                    addBagsDetailsQuery(GetBagDetailsRequest.BagType.REGULAR.jsonValue, it.current)

                    val initialValue = String.format("%s", it.current)
                    val limit = it.limit
                    val lowerLimit = it.lowerLimit
                    val onPlus = RegularIncrementListener(ordinal, regBags, assBags, this, staticText)
                    val onMinus = RegularDecrementListener(ordinal, regBags, assBags, this, staticText)
                    val bc = BagCounter(initialValue, limit, lowerLimit, onPlus, onMinus)
                    ordinal?.let {
                        // Passing null as increment only normalizes the counter: it sets the
                        // enabled flags and writes the current value into the edit request. Outer
                        // is false here, so the saved request keeps its seeded value.
                        updateBagCount(bc, it, null, GetBagDetailsRequest.BagType.REGULAR, false)
                    }

                    regBags.element = bc
                } else if (it.type == BaggageDetails.Type.MOBILITY_DEVICE.toString()) {
                    addBagsDetailsQuery(GetBagDetailsRequest.BagType.ASSISTIVE.jsonValue, it.current)

                    val initialValue = String.format("%s", it.current)
                    val limit = it.limit
                    val lowerLimit = it.lowerLimit
                    val onPlus = AssistiveIncrementListener(ordinal, regBags, assBags, this, staticText)
                    val onMinus = AssistiveDecrementListener(ordinal, regBags, assBags, this, staticText)
                    val bc = BagCounter(initialValue, limit, lowerLimit, onPlus, onMinus)
                    ordinal?.let {
                        updateBagCount(bc, it, null, GetBagDetailsRequest.BagType.ASSISTIVE, false)
                    }

                    assBags.element = bc
                }
            }

            // Add the item to the bag items.
            bagItems.value?.let {
                it.add(PassengerBagRow(
                        name = passengerName,
                        carryOnMsg =  msg,
                        passengerOrdinal = ordinal,
                        regularBags = regBags.element,
                        assistiveBags = assBags.element))
            }
        }


        // Populate the bag counts.
        passengerBaggages?.forEach { baggages ->
            if (baggages.baggageDetails == null)
                // Entries without baggage details are skipped, and their rows keep the counts from
                // the first pass.
                return@forEach

            // Lookup the relevant passenger bag row.
            val item = bagItems.value?.let {
                // Matches the first passenger row whose ordinal equals this entry's ordinal
                // converted to Int.
                it.filterIsInstance<PassengerBagRow>().firstOrNull { bagRow ->
                    bagRow.passengerOrdinal() == baggages.ordinal?.toInt()
                }
            }

            // Update the item name.
            val passenger = getSession()?.selectedPassengersMap?.get(baggages.ordinal)
            // A missing row or an ordinal absent from the session's passenger map skips the whole
            // entry, counts included.
            if (item == null || passenger == null) {
                return@forEach
            } else {
                item.setPassengerName(stringLookup.getString(R.string.bags_passenger_name, arrayOf(passenger.firstName, passenger.lastName)))
                bagItems.value = bagItems.value
            }

            // Sets the label first, because updateBagCount parses the displayed text to get its
            // value.
            fun updateCounter(label: String, bagType: GetBagDetailsRequest.BagType, counter: BagCounter?, outer: Boolean = false) {
                counter?.setDisplayValue(label)
                bagItems.value = bagItems.value

                val ord = baggages.ordinal
                if (counter != null && ord != null) {
                    updateBagCount(counter, ord.toInt(), null, bagType, outer)
                }
            }
            // Update the bag counts.
            baggages.baggageDetails?.forEach {
                if (BaggageDetails.Type.REGULAR.toString() == it.type) {
                    // A null cost list counts as no bags.
                    updateCounter(String.format("%s", it.baggageCosts?.size ?: 0), BagType.REGULAR, item.regularBags(), true)
                } else if(BaggageDetails.Type.MOBILITY_DEVICE.toString() == it.type) {
                    updateCounter(String.format("%s", it.baggageCosts?.size ?: 0), BagType.ASSISTIVE, item.assistiveBags(), true)
                }
            }
        }
    }

    /**
     * The displayed text must parse as a decimal Int, otherwise toInt throws. A true increment
     * adds one, false subtracts one, and null keeps the value. Example: display "1", increment
     * true, limit 2, lowerLimit 0 gives 2, with decrement enabled and increment disabled.
     */
    private fun updateBagCount(bags: BagCounter, ordinal: Int, increment: Boolean?, bagType: BagType, outer: Boolean) {
        var value = bags.displayValue().toString().toInt()

        if (increment != null) {
            when (increment) {
                true -> value += 1
                false -> value -= 1
            }
        }

        bags.setDisplayValue(String.format("%s", value))
        // Both bounds must hold, so a negative lowerLimit still stops decrementing at 0.
        bags.setDecrementEnabled(value > bags.lowerLimit() && value > 0)
        bags.setIncrementEnabled(value < bags.limit())
        bagItems.value = bagItems.value

        // Update the edit bag request.
        editBagsRequest?.bags?.forEach {
            // Every edit entry with this ordinal and bag type's JSON value is updated, not just
            // the first one.
            if( it.passengerOrdinal == ordinal && bagType.jsonValue == it.bagType) {
                it.numberOfBags = value
            }
        }

        // Update the saved bag request as well when asked to.
        if( outer ) {
            savedBagsRequest?.bags?.forEach {
                if( it.passengerOrdinal == ordinal && bagType.jsonValue == it.bagType) {
                    it.numberOfBags = value
                }
            }
        }
    }

    private fun requireSelectedPassengers() {
        getSession()?.selectedPassengers.apply {
            // Throws IllegalStateException when the session is missing or it has no passenger
            // list.
            check(this != null) { "The Session or list of passengers cannot be null." }
        }
    }

    /**
     * Static entry points that reach private members through an explicit model reference. Each one
     * forwards its arguments unchanged.
     */
    companion object {

        @JvmStatic
        fun getBagItemsOf(model: CheckInBagsViewModel) : MutableLiveData<MutableList<Any>> {
            return model.bagItems
        }

        @JvmStatic
        fun invokeShowOverlay(model: CheckInBagsViewModel) {
            model.showBagsOverlay()
        }

        @JvmStatic
        fun invokeContinue(model: CheckInBagsViewModel) {
            model.onContinueClicked()
        }

        @JvmStatic
        fun invokeUpdateBagCount(model: CheckInBagsViewModel, bags: BagCounter, ordinal: Int, increment: Boolean?, bagType: BagType, outer: Boolean) {
            model.updateBagCount(bags, ordinal, increment, bagType, outer)
        }
    }
}
