package com.ralriren.databinding.features.checkin.viewmodel

/** A flight on the payment step (written from [CheckInPaymentViewModel]): its ends and times, and each traveler's seat. */
data class FlightRow(
    val departureAirport: String,
    val departureDate: String,
    val departureTime: String,
    val arrivalAirport: String,
    val arrivalDate: String,
    val arrivalTime: String,
    val aircraftName: String,
    val passengerRows: List<PassengerRow>
) {
    data class PassengerRow(
        val name: String?,
        val hasSeat: Boolean,
        val seatName: String?,
        val seatType: SeatType?,
        val hasRefund: Boolean
    ) {
        enum class SeatType {
            BUSINESS,
            PREMIUM_PLUS,
            PREMIUM
        }
    }
}
