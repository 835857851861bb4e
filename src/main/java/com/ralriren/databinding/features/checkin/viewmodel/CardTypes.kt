package com.ralriren.databinding.features.checkin.viewmodel

/** The cards the payment step takes (written from [CheckInPaymentViewModel]): the name its list shows and the code sent. */
enum class CardTypes(val label: String, val code: String) {
    VISA("Visa", "VI"),
    MASTERCARD("MasterCard", "CA"),
    AMERICAN_EXPRESS("American Express", "AX"),
    DISCOVER("Discover", "DS");

    companion object {
        /** The code of the card the list names [label]; null for one not taken. */
        fun toCardType(label: String): String? = values().firstOrNull { it.label == label }?.code
    }
}
