/*
 * Builds the display state for a check-in payment screen from the shared check-in session, and
 * submits a card payment. Construction reads the session's flights, selected passengers and
 * payment response. It turns them into flight rows with seat tiers, payment rows grouped by row
 * type, a currency and a formatted total, all published once as a PaymentState. submitPayment
 * later reads that state back and either sends a payment request through one of two session calls,
 * posting Loading first, or marks the screen complete when nothing is owed.
 * PaymentSubmission.Factory turns the screen's form fields into the transaction info that the
 * request carries.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.databinding.CheckInPaymentBinding
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PaymentTxnInfo
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ProcessPaymentRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetPaymentResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PaymentInfo
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.CurrencyFormatter
import com.ralriren.RalriRenAndroid.utilities.DateFormatter
import com.ralriren.RalriRenAndroid.utilities.resources.StringLookup
import timber.log.Timber
import java.util.Date

class CheckInPaymentViewModel(
    private val strings: StringLookup,
    private var dateUtils: DateFormatter
) : BaseCheckInViewModel() {

    /**
     * Starts as null and stays null when there is no session or the session has no
     * identifyPnrResponse, so observers must handle a missing state.
     */
    private val stateData = MutableLiveData<PaymentState?>(null)
    /**
     * Starts at Idle; submitPayment switches it to Loading before a payment request goes out.
     */
    private val eventData = MutableLiveData<PaymentUiEvent>(PaymentUiEvent.Idle)

    val state: MutableLiveData<PaymentState?> get() = stateData
    val events: MutableLiveData<PaymentUiEvent> get() = eventData

    init {
        // Runs during construction, so the session must already hold the PNR, passenger and
        // payment data before this ViewModel is created.
        session()?.let { s ->
            s.identifyPnrResponse?.let {
                val allFlights = it.response?.checkInOptionsResponse?.flights ?: emptyList()
                val passengers = s.selectedPassengers
                val paymentResponse = s.paymentResponse
                val flightRows = buildFlightRows(allFlights, passengers)
                val paymentRows = buildPaymentRows(paymentResponse?.mPaymentResponse?.paymentInfo.orEmpty())
                val paymentTotal = paymentResponse?.mPaymentResponse?.totalFinalCost ?: 0.0
                // A payment counts only when a response exists and its total is above zero; a
                // missing response yields a total of 0.0 and therefore false.
                val hasPayment = paymentResponse?.mPaymentResponse != null && paymentTotal > 0
                val currency = currencyFor(paymentResponse)
                val paymentTotalLabel = CurrencyFormatter.format(currency, paymentTotal)

                stateData.value = PaymentState(
                    allFlights,
                    passengers,
                    paymentResponse,
                    flightRows,
                    paymentRows,
                    hasPayment,
                    paymentTotalLabel,
                    currency
                )
            }
        }
    }

    /**
     * flights is kept private; screens read flightRows, which are derived from it.
     */
    class PaymentState(
        private val flights: List<FlightResponse>? = null,
        val selectedPassengers: List<PassengerResponse>? = null,
        val paymentResponse: GetPaymentResponse? = null,
        val flightRows: List<FlightRow>,
        val paymentRows: Map<PaymentRowType, List<PaymentRow>>,
        val hasPayment: Boolean,
        val totalText: String,
        val currency: Currency
    )

    sealed class PaymentUiEvent {
        class ShowDialog(val title: String? = null, val message: String? = null) : PaymentUiEvent()
        class ShowError(val title: String? = null, val message: String? = null) : PaymentUiEvent()

        object Loading : PaymentUiEvent()
        object Idle : PaymentUiEvent()
    }

    /**
     * Cuts the name at its first "(", so "Main Terminal (North)" becomes "Main Terminal " with the
     * trailing space kept. A name without "(" is returned unchanged, and null stays null.
     */
    private fun trimAirportName(name: String?): String? {
        return name?.let {
            if (it.contains("(")) it.substring(0, it.indexOf("(")) else it
        }
    }

    private fun tripTitle(name: String?, code: String?): String {
        return String.format(strings.getString(R.string.checkin_review_trip_airport), name, code)
    }

    /**
     * Produces one FlightRow per flight, in the same order as the input list.
     */
    private fun buildFlightRows(
        flights: List<FlightResponse>,
        passengers: List<PassengerResponse>?
    ): List<FlightRow> = flights.map { flight ->
        val departure = flight.departureDetailsResponse
        val arrival = flight.arrivalDetailsResponse

        val departureAirportTitle = tripTitle(trimAirportName(departure?.airport?.name), departure?.airport?.code ?: "")
        // The time line wraps the value in a Date, falling back to epoch zero when no scheduled
        // time exists. The date line below passes the raw nullable value to a different format
        // overload.
        val departureTime = dateUtils.format(Date(departure?.scheduledTime ?: 0L))
        val departureDate = dateUtils.format(departure?.scheduledTime)

        val arrivalAirportTitle = tripTitle(trimAirportName(arrival?.airport?.name), arrival?.airport?.code ?: "")
        val arrivalTime = dateUtils.format(Date(arrival?.scheduledTime ?: 0L))
        val arrivalDate = dateUtils.format(arrival?.scheduledTime)

        val aircraftType = flight.aircraftType

        // Keeps only flight passengers whose ordinal matches a selected passenger, pairs each with
        // its selected-passenger record, and then drops those without a seat.
        val seats = flight.passengers.orEmpty().filter { fp ->
            passengers?.any { it.ordinal == fp.passengerOrdinal } == true
        }.mapNotNull { fp ->
            val passenger = passengers?.find { it.ordinal == fp.passengerOrdinal }
            Triple(fp, fp.seat, passenger)
        }.mapNotNull { (fp, seat, passenger) ->
            if (seat == null) null else {
                // Order matters: a BUSINESS cabin wins first, and PREMIUM_PLUS is tested before
                // PREMIUM because a group id containing "PREMIUM_PLUS" also contains "PREMIUM".
                // For example, an economy seat with group "PREMIUM_PLUS_A" gets PREMIUM_PLUS, and
                // a seat that matches none of these gets a null tier.
                val ps = FlightRow.PassengerSeat.Tier.BUSINESS.takeIf { fp.cabinType == "BUSINESS" }
                    ?: FlightRow.PassengerSeat.Tier.PREMIUM_PLUS.takeIf { seat.seatGroupId?.contains("PREMIUM_PLUS") == true }
                    ?: FlightRow.PassengerSeat.Tier.PREMIUM.takeIf { seat.seatGroupId?.contains("PREMIUM") == true }
                // The name is built as "first last". The seat flag is true here because entries
                // with null seats were already filtered out.
                FlightRow.PassengerSeat(
                    passenger?.let { String.format("%s %s", it.firstName, it.lastName) },
                    fp.seat != null,
                    seat.number,
                    ps,
                    refundable = seat.hasRefund
                )
            }
        }

        FlightRow(
            departureAirportTitle,
            departureTime,
            departureDate,
            arrivalAirportTitle,
            arrivalTime,
            arrivalDate,
            aircraftType.orEmpty(),
            seats
        )
    }

    /**
     * Gathers each purchase detail's currency, falling back to its parent entry's currency, and
     * keeps the last one found. When nothing is found, null is passed to Currency.fromCode.
     */
    private fun currencyFor(response: GetPaymentResponse?): Currency {
        return Currency.fromCode(
            response?.mPaymentResponse?.paymentInfo
                ?.flatMap { paymentInfo ->
                    paymentInfo.purchaseItemDetail.orEmpty()
                        .mapNotNull { it.currency ?: paymentInfo.currency }
                }
                ?.lastOrNull()
        )
    }

    /**
     * Groups payment entries by row type. The three flags look only at SEAT_FEE entries and decide
     * which single bucket all seat fees go into.
     */
    private fun buildPaymentRows(paymentInfo: List<PaymentInfo>): Map<PaymentRowType, List<PaymentRow>> {
        val result = mutableMapOf<PaymentRowType, MutableList<PaymentRow>>()
        val seatFeeItems = paymentInfo.filter { PaymentRowType.fromKey(it.paymentType) == PaymentRowType.SEAT_FEE }
        val isMintStudio = seatFeeItems.any { paymentInfo ->
            paymentInfo.purchaseItemDetail.orEmpty().any { PaymentRowType.fromKey(it.component1()) == PaymentRowType.MINT_STUDIO_SEAT }
        }
        val isEMSPlus = seatFeeItems.any { paymentInfo ->
            paymentInfo.purchaseItemDetail.orEmpty().any { PaymentRowType.fromKey(it.component1()) == PaymentRowType.CHANGE_SEAT_EMS_PLUS }
        }
        // True when any seat-fee detail has a key other than a Mint studio seat or an EMS plus
        // seat change.
        val isNonMintPlusEMSPlus = seatFeeItems.any { paymentInfo ->
            paymentInfo.purchaseItemDetail.orEmpty().any {
                val key = PaymentRowType.fromKey(it.component1())
                key != PaymentRowType.MINT_STUDIO_SEAT && key != PaymentRowType.CHANGE_SEAT_EMS_PLUS
            }
        }
        var currency: Currency? = null
        paymentInfo.forEach {
            val paymentRowType = PaymentRowType.fromKey(it.paymentType)
            when (paymentRowType) {
                PaymentRowType.SEAT_FEE -> {
                    // Seat fees are grouped by which kinds of seats were bought
                    val seatRowType = when {
                        // Mint studio plus any other kind of seat gives CHANGE_SEAT_FEES, and Mint
                        // studio alone gives MINT_STUDIO_SEAT. Anything without a Mint studio
                        // seat, including EMS plus alone, gives CHANGE_SEAT_PREF.
                        isMintStudio && (isEMSPlus || isNonMintPlusEMSPlus) -> PaymentRowType.CHANGE_SEAT_FEES
                        isMintStudio -> PaymentRowType.MINT_STUDIO_SEAT
                        else -> PaymentRowType.CHANGE_SEAT_PREF
                    }
                    val rows = (result[seatRowType] ?: mutableListOf())
                    // Adds one row per purchase detail. A seat fee with no details therefore adds
                    // no row and never puts its list into the map.
                    it.purchaseItemDetail.orEmpty().forEach { itemDetail ->
                        val cost = itemDetail.finalCost.takeIf { it != null && it != 0.0 }
                            ?: it.totalFinalCost.takeIf { it != null && it != 0.0 }
                            ?: 0.0
                        val itemCurrency = itemDetail.currency ?: it.currency
                        if (currency == null) {
                            currency = Currency.fromCode(itemCurrency)
                        }
                        rows.add(PaymentRow(seatRowType, it.paymentType.orEmpty(), cost, it.paxOrdinal.orEmpty(), itemCurrency))
                        result[seatRowType] = rows
                    }
                }
                else -> {
                    // Other types get one row per entry, priced from totalCost rather than
                    // totalFinalCost. Its currency is the last detail currency, falling back to
                    // the entry's own currency.
                    val rows = result[paymentRowType] ?: mutableListOf()
                    val itemCurrency = it.purchaseItemDetail.orEmpty().mapNotNull { purchaseItemDetail ->
                        purchaseItemDetail.currency ?: it.currency
                    }.lastOrNull() ?: it.currency
                    if (currency == null) {
                        currency = Currency.fromCode(itemCurrency)
                    }
                    rows.add(PaymentRow(paymentRowType, it.paymentType.orEmpty(), it.totalCost ?: 0.0, it.paxOrdinal.orEmpty(), itemCurrency))
                    // Entries whose type key is not recognised still build a row, but it is never
                    // stored, so they are left out of the result.
                    if (paymentRowType != null) {
                        result[paymentRowType] = rows
                    }
                }
            }
        }

        // Returns a read-only copy of the map; the row lists inside it are the same list objects
        // built above.
        return result.toMap()
    }

    fun returnToSeatMap() {
        Timber.d("[DEBUG] Attempting to return to seat map.")
        // Hands the session a SeatErrorCallback bound to this ViewModel, together with a true
        // flag.
        session()?.handleErrorWithSeats(SeatErrorCallback(this), true)
    }

    /**
     * Does nothing when there is no session or no selected passengers. When the state holds no
     * payment response, it completes the screen and stops. A positive total sends a request for
     * all selected passengers, and a zero or missing total completes the screen instead.
     */
    fun submitPayment(event: PaymentSubmission) {
        session()?.let { s ->
            val curr = state.value
            s.selectedPassengers?.let { passengersList ->
                (curr?.paymentResponse ?: run { s.currentScreenComplete(); null })?.let { balance ->
                    val totalFinalCost = balance.mPaymentResponse?.totalFinalCost ?: 0.0
                    if (balance.mPaymentResponse != null && totalFinalCost > 0) {
                        eventData.value = PaymentUiEvent.Loading
                        val request = ProcessPaymentRequest()
                        request.allAvailablePaymentType = true
                        val ordinals = mutableListOf<String>()
                        // A missing ordinal becomes an empty string, so the ordinal list always
                        // has one entry per selected passenger.
                        passengersList.forEach { ordinals.add(it.ordinal.orEmpty()) }
                        request.ordinal = ordinals
                        request.paymentTxnInfo = event.txnInfo
                        // The session flag chooses between the plain processing call and the
                        // TokenEx call. Both report back through a PaymentCallback bound to this
                        // ViewModel.
                        if (s.isDisableTokenEx) {
                            s.processPayment(request, PaymentCallback(this))
                        } else {
                            s.processPaymentWithTokenEx(request, PaymentCallback(this))
                        }
                    } else {
                        s.currentScreenComplete()
                    }
                }
            }
        }
    }

    class PaymentSubmission(val txnInfo: PaymentTxnInfo) {
        companion object Factory {
            fun create(binding: CheckInPaymentBinding): PaymentSubmission {
                val data = PaymentTxnInfo()
                // The expiry is the month's text followed by the year's text from its third
                // character on, so "07" and "2027" give "0727".
                data.ccExpiryDate = binding.expirationMonth.selectedItem.toString() +
                        binding.expirationYear.selectedItem.toString().substring(2)
                // The cardholder name joins the first and last name fields with a single space.
                data.ccName = binding.cardholderFirstName.text.toString() +
                        ' ' +
                        binding.cardholderLastName.text.toString()
                // The spinner's visible label is mapped to a card type through CardType.fromLabel.
                data.ccType = CardType.fromLabel(binding.cardType.selectedItem.toString())
                data.ccNumber = binding.cardNumber.text.toString()
                data.cvv = binding.secCode.text.toString()
                return PaymentSubmission(data)
            }
        }
    }
}
