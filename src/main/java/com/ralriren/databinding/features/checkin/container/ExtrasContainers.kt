package com.ralriren.databinding.features.checkin.container

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

/*
 * The rows of the check-in extras page (written from CheckInExtrasViewModel, which builds them):
 * a header per category of extra, then per flight its route and a row per traveler to tap, the
 * total and continue.
 */

/** A category of extra: its icon, texts, the lowest price per traveler ([cost]) and its colour. */
data class CheckInPurchaseExtrasCategoryContainer(
    @DrawableRes val icon: Int,
    val title: String,
    val description: String,
    val linkText: String,
    val fare: String,
    val hasSelected: Boolean,
    val isSelected: Boolean,
    @ColorRes val color: Int,
    val cost: Float,
    val currency: String,
    val category: String
)

/** A flight the extras are for. */
data class CheckInPurchaseExtrasFlightContainer(val departure: String, val arrival: String)

/** A traveler's extra on a flight ([key]): a tap ([buttonListener]) adds or removes it. */
data class CheckInPurchaseExtrasPassengerContainer(
    val passengerName: String,
    val price: String,
    val currency: String,
    @ColorRes val backgroundColor: Int,
    @ColorRes val textColor: Int,
    val isSelected: Boolean,
    val buttonListener: (CheckInPurchaseExtrasPassengerContainer) -> Unit,
    val cost: Double,
    val key: String
)

/** The total of the extras chosen. */
data class CheckInPurchaseExtrasTotalContainer(val amount: Double, val currency: String)

data class ContinueButtonItem(val text: String, @DimenRes val top: Int, @DimenRes val bottom: Int, val buttonEvent: () -> Unit)

data class DividerItem(@ColorRes val colorRes: Int)

/** The line between two travelers' rows of one flight. */
data class PassengerSeparatorItem(@ColorRes val colorRes: Int)
