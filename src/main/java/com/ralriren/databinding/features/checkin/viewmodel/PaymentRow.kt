package com.ralriren.databinding.features.checkin.viewmodel

/** An amount due on the payment step (written from [CheckInPaymentViewModel]): what for, for whom, how much. */
data class PaymentRow(
    val rowType: PaymentRowType?,
    val subTitleText: String,
    val amount: Double,
    val ordinal: String,
    val currency: String?
)

/** The kinds of amount the payment step groups its rows by, named as the backend's payment and item types. */
enum class PaymentRowType {
    SEAT_FEE,
    MINT_STUDIO_SEAT,
    CHANGE_SEAT_EMS_PLUS,
    CHANGE_SEAT_FEES,
    CHANGE_SEAT_PREF,
    BAG_FEE;

    companion object {
        /** The kind a backend type names; null for a type not known here. */
        fun fromType(type: String?): PaymentRowType? = values().firstOrNull { it.name == type }
    }
}
