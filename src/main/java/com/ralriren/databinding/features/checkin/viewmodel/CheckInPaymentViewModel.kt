/*
 * Builds the data for a check-in payment screen and sends the card payment. On construction it
 * reads the session's PNR response, selected passengers and payment response once, turns them into
 * flight rows, grouped payment rows and a formatted total, and stores them in `state`.
 * `submitPayment` needs that state: without it, or without selected passengers, it returns and
 * does nothing. When the total is above zero it sends a payment request through the session and
 * reports progress and failures on `events`; otherwise it completes the screen at once.
 * `returnToSeatMap` asks the session to recover from seat errors and reports failures on the same
 * `events`.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.MutableLiveData
import generated.checkin.databinding.CheckInPaymentBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PaymentTxnInfo
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.ProcessPaymentRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.GetPaymentResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PaymentInfo
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ProcessPaymentResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateCheckInOptionsResponse
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.Currency
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import retrofit2.Response
import timber.log.Timber
import java.util.Date

/**
 * `strings` supplies the airport label template and `dateUtils` formats the departure and arrival
 * dates and times for each flight row.
 */
class CheckInPaymentViewModel(
    val strings: StringLookup,
    val dateUtils: DateUtils
) : BaseCheckInViewModel() {

    /**
     * Stays null when the session has no PNR response, because `init` then builds nothing.
     */
    val state = MutableLiveData<PaymentState?>(null)
    /**
     * Moves to Loading only while a payment is in flight. An HTTP failure puts it back to Idle,
     * service failures set an error event, and a success leaves it as it is.
     */
    val events = MutableLiveData<PaymentEvent>(PaymentEvent.Idle)

    init {
        session?.identifyPnrResponse?.let { identifyPnrResponse ->
            val flights = identifyPnrResponse.response?.checkInOptionsResponse?.flights ?: emptyList()
            val passengers = session?.selectedPassengers
            val paymentResponse = session?.paymentResponse
            // The currency comes from the last item currency found in the payment response (see
            // `currencyOf`), so every row and the total share it.
            val currency = currencyOf(paymentResponse)

            state.value = PaymentState(
                flights = flights,
                passengers = passengers,
                paymentResponse = paymentResponse,
                flightRows = buildFlightRows(flights, passengers),
                paymentRows = buildPaymentRows(paymentResponse?.mPaymentResponse?.paymentInfo?.toList() ?: emptyList()),
                hasPayment = paymentResponse?.mPaymentResponse?.let { it.totalFinalCost > 0 } ?: false,
                totalText = FeeFormatter.format(currency, paymentResponse?.mPaymentResponse?.totalFinalCost ?: 0.0),
                currency = currency
            )
        }
    }

    /**
     * Makes one row per flight, in the given order. Each row lists only the selected passengers
     * who hold a seat on that flight.
     */
    private fun buildFlightRows(
        flights: List<FlightResponse>,
        passengers: List<PassengerResponse>?
    ) = mutableListOf<FlightRow>().apply {
        flights.forEach { flight ->
            val departureName = flight.departureDetailsResponse?.airport?.name?.let {
                // Cuts the name at the first "(", so "Alpha City (ABC)" becomes "Alpha City " with
                // its trailing space, and the code is added back by the template.
                if (it.contains("(")) it.substring(0, it.indexOf("(")) else it
            }
            val departureAirport =
                String.format(strings.getString(R.string.checkin_review_trip_airport), departureName, flight.departureDetailsResponse?.airport?.code ?: "")
            // A missing scheduled time becomes `Date(0)`, the epoch, and is formatted as a date.
            // The time call below gets the nullable value as it is.
            val departureDate = dateUtils.formatDate(Date(flight.departureDetailsResponse?.scheduledTime ?: 0))
            val departureTime = dateUtils.formatTime(flight.departureDetailsResponse?.scheduledTime)

            val arrivalName = flight.arrivalDetailsResponse?.airport?.name?.let {
                if (it.contains("(")) it.substring(0, it.indexOf("(")) else it
            }
            val arrivalAirport =
                String.format(strings.getString(R.string.checkin_review_trip_airport), arrivalName, flight.arrivalDetailsResponse?.airport?.code ?: "")
            val arrivalDate = dateUtils.formatDate(Date(flight.arrivalDetailsResponse?.scheduledTime ?: 0))
            val arrivalTime = dateUtils.formatTime(flight.arrivalDetailsResponse?.scheduledTime)

            val aircraftName = flight.aircraftType ?: ""
            val passengerRows = mutableListOf<FlightRow.PassengerRow>().apply {
                flight.passengers?.forEach { passengerFlight ->
                    if(passengers?.find { passenger -> passenger.ordinal == passengerFlight.passengerOrdinal } != null) {
                        val passenger = passengers.find { passenger -> passenger.ordinal == passengerFlight.passengerOrdinal }
                        val name = passenger?.let {
                            String.format("%s %s", it.firstName, it.lastName)
                        }

                        // Passengers without a seat on this flight get no row; the seat is the one
                        // the passenger's own flight holds, where the seat map keeps a changed seat.
                        val seat = (passenger?.flights?.firstOrNull { it.flightOrdinal == flight.ordinal } ?: passengerFlight).seat ?: return@forEach
                        // Order matters. A BUSINESS cabin wins over any seat group. PREMIUM_PLUS
                        // is checked before PREMIUM because the string "PREMIUM_PLUS" also
                        // contains "PREMIUM"; swapped, such seats would be labelled PREMIUM.
                        val type = when {
                            passengerFlight.cabinType == "BUSINESS" -> FlightRow.PassengerRow.SeatType.BUSINESS
                            seat.seatGroupId?.contains("PREMIUM_PLUS") == true -> FlightRow.PassengerRow.SeatType.PREMIUM_PLUS
                            seat.seatGroupId?.contains("PREMIUM") == true -> FlightRow.PassengerRow.SeatType.PREMIUM
                            else -> null
                        }
                        add(
                            FlightRow.PassengerRow(
                                name = name,
                                hasSeat = true,
                                seatName = seat.number,
                                seatType = type,
                                hasRefund = seat.hasRefund == true
                            )
                        )
                    }
                }
            }

            add(
                FlightRow(
                    departureAirport = departureAirport,
                    departureDate = departureDate,
                    departureTime = departureTime,
                    arrivalAirport = arrivalAirport,
                    arrivalDate = arrivalDate,
                    arrivalTime = arrivalTime,
                    aircraftName = aircraftName,
                    passengerRows = passengerRows.toList()
                )
            )
        }
    }.toList()

    /**
     * Groups fee rows into lists keyed by row type. Payments whose type `fromType` does not
     * recognise add nothing to the map.
     */
    private fun buildPaymentRows(
        paymentInfo: List<PaymentInfo>
    ): Map<PaymentRowType, List<PaymentRow>> = mutableMapOf<PaymentRowType, MutableList<PaymentRow>>().apply {
        // These flags are computed once over all seat fees, so every seat fee gets the same row
        // type whatever its own items are.
        val seatFees = paymentInfo.filter { PaymentRowType.fromType(it.paymentType) == PaymentRowType.SEAT_FEE }
        val hasMintStudioSeat = seatFees.any { it.purchaseItemDetail?.any { (itemType) ->
            PaymentRowType.fromType(itemType) == PaymentRowType.MINT_STUDIO_SEAT } == true }
        val hasChangeSeatEmsPlus = seatFees.any { it.purchaseItemDetail?.any { (itemType) ->
            PaymentRowType.fromType(itemType) == PaymentRowType.CHANGE_SEAT_EMS_PLUS } == true }
        // Counts any item that is neither Mint Studio nor EMS Plus, including items whose type is
        // not recognised at all.
        val hasOtherSeatPref = seatFees.any { it.purchaseItemDetail?.any { (itemType) ->
            val type = PaymentRowType.fromType(itemType)
            type != PaymentRowType.CHANGE_SEAT_EMS_PLUS &&
                    type != PaymentRowType.MINT_STUDIO_SEAT
        } == true }

        var currency: Currency? = null
        paymentInfo.forEach { payment ->
            when (PaymentRowType.fromType(payment.paymentType)) {
                PaymentRowType.SEAT_FEE -> {
                    // All seat fees share one row type, picked from the kinds of seats bought
                    val seatRowType = when {
                        // Example: a Mint Studio seat plus any other seat gives CHANGE_SEAT_FEES,
                        // and Mint Studio seats alone give MINT_STUDIO_SEAT. With no Mint Studio
                        // seat the result is CHANGE_SEAT_PREF, even when EMS Plus seats are
                        // present.
                        hasMintStudioSeat && (hasChangeSeatEmsPlus || hasOtherSeatPref) -> PaymentRowType.CHANGE_SEAT_FEES
                        hasMintStudioSeat -> PaymentRowType.MINT_STUDIO_SEAT
                        else -> PaymentRowType.CHANGE_SEAT_PREF
                    }
                    with(seatRowType) {
                        // One row per purchased item; a seat fee with no item details adds no row.
                        payment.purchaseItemDetail?.forEach { item ->
                            val rows = get(this) ?: mutableListOf()
                            rows.add(
                                PaymentRow(
                                    rowType = this,
                                    subTitleText = payment.paymentType ?: "",
                                    amount = item.finalCost.let { when {
                                        // Uses the item's final cost unless it is null or 0.0,
                                        // then falls back to the payment's total final cost, and a
                                        // null or zero result becomes 0.0. Example: item 0.0 and
                                        // payment total 25.0 give 25.0.
                                        it == null || it == 0.0 -> payment.totalFinalCost
                                        else -> it } }.let { if (it == null || it == 0.0) 0.0 else it },
                                    ordinal = payment.paxOrdinal ?: "",
                                    currency = item.currency ?: payment.currency
                                )
                            )
                            currency?: run { currency = Currency.fromCode(item.currency ?: payment.currency) }
                            // The first item creates the list under this key; later items append
                            // to that same list.
                            put(this, rows)
                        }
                    }
                }
                else -> {
                    // Other payment types get one row per payment, priced from `totalCost` rather
                    // than the final cost.
                    val key = PaymentRowType.fromType(payment.paymentType)
                    val rows = key?.let { get(it)} ?: mutableListOf()
                    // Takes the currency of the last item, with the payment's currency filling in
                    // for items that lack one. A null or empty item list falls back to the
                    // payment's currency.
                    val currencyCode = payment.purchaseItemDetail?.mapNotNull { it.currency ?: payment.currency }?.lastOrNull() ?: payment.currency
                    currency?: run { currency = Currency.fromCode(currencyCode) }
                    rows.add(
                        PaymentRow(
                            rowType = key,
                            subTitleText = payment.paymentType ?: "",
                            amount = payment.totalCost ?: 0.0,
                            ordinal = payment.paxOrdinal ?: "",
                            currency = currencyCode
                        )
                    )

                    // A row with no recognised type is built but never stored, so it is left out
                    // of the result.
                    when {
                        key == null -> return@forEach
                        else -> put(key, rows)
                    }
                }
            }
        }


    }.toMap()

    /**
     * Keeps the last non-null currency across all items of all payments; payment-level currency
     * counts only for items, so payments without items add nothing.
     */
    private fun currencyOf(paymentResponse: GetPaymentResponse?): Currency {
        var currencyCode: String? = null
        // With no payment info, the lookup runs with a null code.
        val paymentInfo = paymentResponse?.mPaymentResponse?.paymentInfo ?: return Currency.fromCode(currencyCode)
        paymentInfo.forEach { payment ->
            payment.purchaseItemDetail?.forEach { item ->
                val currency = item.currency ?: payment.currency
                currency?.let { currencyCode = it }
            }
        }

        return Currency.fromCode(currencyCode)
    }

    /**
     * `paymentResponse` is read back by `submitPayment`; the row, total and currency fields are
     * fixed once `init` builds them.
     */
    class PaymentState(
        var flights: List<FlightResponse>?,
        var passengers: List<PassengerResponse>?,
        var paymentResponse: GetPaymentResponse?,
        val flightRows: List<FlightRow>,
        val paymentRows: Map<PaymentRowType, List<PaymentRow>>,
        val hasPayment: Boolean,
        val totalText: String?,
        val currency: Currency
    )

    /**
     * The screen observes these; SeatError is kept apart from ServiceError so that the two
     * seat-loss codes can be handled apart from other failures.
     */
    sealed class PaymentEvent {
        object Idle : PaymentEvent()
        object Loading : PaymentEvent()
        class ServiceError(val errorCode: String? = null, val subErrorCode: String? = null) : PaymentEvent()
        class SeatError(val errorCode: String? = null, val subErrorCode: String? = null) : PaymentEvent()
    }

    class PaymentSubmission(val txnInfo: PaymentTxnInfo) {
        companion object {
            fun fromBinding(binding: CheckInPaymentBinding): PaymentSubmission {
                val txnInfo = PaymentTxnInfo()
                // The month is the spinner item's text as shown. Only the last digits of the year
                // are kept: month "06" and year "2031" give "0631".
                val expirationMonth = "${binding.expiryMonthSpinner.selectedItem}"
                // `substring(2)` throws if the selected year's text is shorter than two
                // characters.
                val expirationYear = binding.expiryYearSpinner.selectedItem.toString().substring(2)
                txnInfo.ccExpiryDate = expirationMonth + expirationYear
                // The card holder name is first and last name joined by a single space.
                txnInfo.ccName = binding.firstNameField.text.toString() + " " + binding.lastNameField.text.toString()
                txnInfo.ccType = CardTypes.toCardType(binding.cardTypeSpinner.selectedItem.toString())
                txnInfo.ccNumber = binding.cardNumberField.text.toString()
                txnInfo.cvv = binding.cvvField.text.toString()
                return PaymentSubmission(txnInfo)
            }
        }
    }




    /**
     * Charges only when the total is above zero. Every selected passenger's ordinal is sent, and a
     * null ordinal goes as an empty string.
     */
    fun submitPayment(event: PaymentSubmission) {
        val selectedPassengers = session?.selectedPassengers ?: return
        val paymentResponse = state.value?.paymentResponse ?: return

        if (paymentResponse.mPaymentResponse?.let { it.totalFinalCost > 0 } == true) {
            events.value = PaymentEvent.Loading
            val request = ProcessPaymentRequest()
            request.allAvailablePaymentType = true
            request.ordinal = mutableListOf<String>().apply {
                selectedPassengers.forEach { add(it.ordinal ?: "") }
            }

            request.paymentTxnInfo = event.txnInfo
            // A success moves the flow on without resetting `events`, so Loading stays set. An
            // HTTP failure clears Loading back to Idle.
            val callback = object : CheckInCallback<ProcessPaymentResponse>() {
                override fun successTrue(response: ProcessPaymentResponse?, rawResponse: Response<ProcessPaymentResponse>) {
                    session?.currentScreenComplete()
                }

                override fun httpFailure(tr: Throwable?) {
                    events.value = PaymentEvent.Idle
                }

                override fun serviceFailure(error: CheckInErrorResponse) {
                    // Only these two error codes become SeatError; every other code becomes
                    // ServiceError.
                    if ("PREVIOUS_SEAT_LOST" == error.errorCode || "SEAT_CHANGE_ERROR" == error.errorCode) {
                        events.value = PaymentEvent.SeatError(error.errorCode, error.subErrorCode)
                    } else {
                        events.value = PaymentEvent.ServiceError(error.errorCode, error.subErrorCode)
                    }
                }
            }

            session?.let {
                // True sends the request through `processPayment`; any other value goes through
                // `processPaymentWithTokenEx`.
                when (it.isDisableTokenEx) {
                    true -> it.processPayment(request, callback)
                    else -> it.processPaymentWithTokenEx(request, callback)
                }
            }

        } else {
            session?.currentScreenComplete()
        }
    }

    /**
     * A success here does nothing in this class; failures are reported on `events` the same way as
     * in `submitPayment`.
     */
    fun returnToSeatMap() {
        Timber.d("[DEBUG] Attempting to return to seat map.")
        session?.handleErrorWithSeats(object : CheckInCallback<UpdateCheckInOptionsResponse>() {
            override fun serviceFailure(error: CheckInErrorResponse) {
                events.value = PaymentEvent.ServiceError(error.errorCode, error.subErrorCode)
            }

            override fun successTrue(response: UpdateCheckInOptionsResponse?, rawResponse: Response<UpdateCheckInOptionsResponse>) {
            }

            override fun httpFailure(tr: Throwable?) {
                events.value = PaymentEvent.Idle
            }

        }, true)
    }
}
