package checkin.bags.confirm.adapter.model.items

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerBaggages
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.utilities.Currency

/*
 * The rows of check-in's bag confirmation step (written from CheckInConfirmBagsViewModel, which
 * builds them): the carry-on row, a row per traveler with the bags priced, and the total with
 * reserve.
 */

/** The self-tagging kiosk note, shown where the airport has them. */
class SelfTagItem(val text: String?, val visibility: Int)

/** Whether a carry-on bag comes along, with its icon. */
class IconMessage(val icon: Drawable?, val message: CharSequence?)

/** The carry-on fee at the gate, shown when no carry-on is included. */
class CarryOnFeeItem(val text: CharSequence, val visibility: Int)

class CarryOnRowItem(val selfTag: SelfTagItem, val carryOn: IconMessage, val fee: CarryOnFeeItem, val dividerVisibility: Int)

/** A traveler with the bags priced for them ([currency] null for one not on the booking). */
class PassengerItem(val passenger: PassengerResponse?, val baggage: PassengerBaggages?, val currency: Currency?, val message: String?)

class TotalCostItem(val typeface: Typeface, val text: String, val currency: String)

/** The last row: the total, its information, reserve, and the link back to more bags. */
class AddBagsItem(
    val visibility: Int,
    val total: TotalCostItem,
    val infoAction: () -> Unit,
    val continueAction: () -> Unit,
    val addlBagsText: CharSequence,
    val addlBagsAction: () -> Unit
)
