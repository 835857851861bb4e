package com.ralriren.RalriRenAndroid.features.booking.search

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import java.util.Date

/** A flight finder's search as one value, handed between its pages (written from its callers). */
data class BookSearchQuery(
    val roundTrip: Boolean,
    val origin: Airport?,
    val destination: Airport?,
    val departDate: Date?,
    val returnDate: Date?,
    val adults: Int,
    val children: Int,
    val infants: Int,
    val promoCode: String?
)
