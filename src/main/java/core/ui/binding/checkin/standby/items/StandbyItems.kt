package core.ui.binding.checkin.standby.items

/*
 * The rows of check-in's standby list (written from CheckInReviewStandbyListViewModel, which
 * builds them): a traveler waiting, and the dividers between them.
 */

/** A traveler on the list: their place, short name, standby code, whether they got a seat, and the font of their row. */
class StandbyPassengerItem(val order: String, val name: String, val code: String, val hasSeat: Boolean, val fontRes: Int)

class DividerItem(val colorRes: Int)
