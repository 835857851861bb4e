package com.ralriren.RalriRenAndroid.core.booking.model

import android.text.format.DateUtils

/**
 * A flight search as the booking flow launches it (written from its callers): the airports and
 * their countries, the dates in milliseconds (a return of 0 is a one-way trip), the travelers and
 * the promo code, with the warnings the search brings up before the booking site opens.
 */
data class BookingInfo(
    val originCode: String,
    val originCountry: String,
    val destinationCode: String,
    val destinationCountry: String,
    val departDateMillis: Long,
    val returnDateMillis: Long,
    val adults: Int,
    val children: Int,
    val infants: Int,
    val promoCode: String
) {
    val isOneWay: Boolean
        get() = returnDateMillis == 0L

    val isSameDayFlight: Boolean
        get() = DateUtils.isToday(departDateMillis)

    val isInternationalOneWay: Boolean
        get() = isOneWay && originCountry != destinationCountry

    val isOutsideUsa: Boolean
        get() = originCountry != USA && destinationCountry != USA

    val isChildUnaccompanied: Boolean
        get() = adults == 0 && children > 0

    private companion object {
        const val USA = "US"
    }
}
