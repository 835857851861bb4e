package core.ui.checkin.review.list.items

/*
 * The rows of the check-in review list (written from CheckInReviewItineraryViewModel, which
 * builds them); CheckInReviewItineraryFragment shows each as a view.
 */

/** A section title; the resources give its colour, text size and side margins. */
data class SectionHeaderItem(
    val text: String,
    val isUpperCase: Boolean,
    val textColorRes: Int,
    val textSizeRes: Int,
    val startMarginRes: Int,
    val endMarginRes: Int
)

/** A line across the list in the given colour. */
data class DividerItem(val colorRes: Int)

/** The trip's departure date and its route from the first airport to the last. */
data class DateRouteHeaderItem(val dateText: String, val detailsText: String)

/** A flight: number, airports and times, with a label (connecting, return) on all but the first. */
data class FlightRowItem(
    val flightNumber: String,
    val departureCode: String,
    val arrivalCode: String,
    val departureTime: String,
    val arrivalTime: String,
    val flightLabel: String,
    val hasFlightLabel: Boolean,
    val hasBottomPadding: Boolean
)

/** A traveler on a flight: the seat (or standby, whose tap asks for the priority list) and details. */
data class PassengerRowItem(
    val passengerName: String,
    val seatNumber: String,
    val showSeatNumber: Boolean,
    val showStandbyLabel: Boolean,
    val onSelected: () -> Unit,
    val seatWarningText: String,
    val shouldHighlightSeat: Boolean,
    val seatColor: Int,
    val seatIconRes: Int,
    val dateOfBirthText: String,
    val hasDuplicateName: Boolean,
    val fqtvNumberText: String,
    val hasFqtvNumber: Boolean,
    val ktnText: String,
    val hasKtnNumber: Boolean
)

/** The button that goes on from the review. */
data class ContinueButtonItem(val text: String, val startMarginRes: Int, val endMarginRes: Int, val onClick: () -> Unit)
