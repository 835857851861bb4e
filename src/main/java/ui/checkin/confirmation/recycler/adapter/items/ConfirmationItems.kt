package ui.checkin.confirmation.recycler.adapter.items

import android.graphics.drawable.Drawable
import android.view.View

/*
 * The rows of check-in's confirmation (written from CheckInConfirmViewModel, which builds them):
 * each flight's header and times, who operates it, each traveler with their seat, dividers, the
 * travel notice and the standby list's row.
 */

class CovidItem(val message: CharSequence)

data class DividerItem(val colorRes: Int)

class FlightHeaderItem(
    val airSegmentCode: String,
    val carrierCode: String,
    val flightNumber: String,
    val title: String,
    val disableOverlap: Boolean
)

class FlightDetailItem(
    val departureCode: String,
    val departureDate: String,
    val departureTime: String,
    val arrivalCode: String,
    val arrivalDate: String,
    val arrivalTime: String,
    val status: String,
    val statusColor: Int
)

data class OperatedByItem(val logoUrl: String, val message: String)

class PassengerItem(
    val icon: Drawable?,
    val name: String,
    val status: CharSequence,
    val startPadding: Int,
    val endPadding: Int
)

/** The standby list's row: [action] opens the list (null without a traveler on standby). */
class StandbyItem(val action: ((View) -> Unit)?, val dismiss: (View) -> Unit)
