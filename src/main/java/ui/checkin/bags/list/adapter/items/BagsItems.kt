package ui.checkin.bags.list.adapter.items

import android.graphics.drawable.Drawable

/*
 * The rows of check-in's bags step (written from CheckInBagsViewModel, which builds them): the
 * carry-on section, a row per traveler with a count of each kind of bag, and continue.
 */

/** A bag count with its bounds; [decrement] and [increment] change it. */
class BagSelector(
    var text: String = "0",
    val maximum: Int = 0,
    val minimum: Int = 0,
    val decrement: () -> Unit = {},
    val increment: () -> Unit = {}
) {
    var decrementEnabled = false
    var incrementEnabled = false
}

/** A traveler's row: the name, the carry-on note and the counts of checked and assistive bags. */
class PassengerBagItem(
    var name: String?,
    val message: String?,
    val ordinal: Int?,
    val regularBags: BagSelector?,
    val assistiveBags: BagSelector?
)

/** The self-tagging kiosk note, shown where the airport has them. */
class CarryOnHeader(val text: String?, val visibility: Int)

/** Whether a carry-on bag comes along, with its icon. */
class CarryOnStatus(val icon: Drawable?, val text: CharSequence?)

/** The carry-on fee at the gate, shown when no carry-on is included. */
class CarryOnFee(val text: CharSequence, val visibility: Int)

class CarryOnSection(val header: CarryOnHeader, val status: CarryOnStatus, val fee: CarryOnFee, val topMargin: Int)

/** The last row: continue, and the link to more bags. */
class AdditionalBagsItem(
    val totalVisibility: Int,
    val totalText: CharSequence?,
    val currency: String?,
    val continueClickListener: () -> Unit,
    val addlBagsText: CharSequence,
    val updateAction: () -> Unit
)
