package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PassengerIdWithLegId
import com.ralriren.RalriRenAndroid.utils.android.extensions.dpToPx

/**
 * One traveler's row on the travel card (written from its caller, the travelers view): the
 * traveler's name and seat on the leg, and whether they are checked in.
 */
class TravelCardTravelerDetailView(context: Context) : AppCompatTextView(context) {

    init {
        setPadding(dpToPx(12), dpToPx(4), dpToPx(12), dpToPx(4))
    }

    fun bind(leg: FullLeg?, traveler: PassengerIdWithLegId, confirmationCode: String?, isInterline: Boolean, isInternational: Boolean, isCheckedIn: Boolean) {
        val passengerLeg = leg?.infos?.find { it.legInfo.itineraryPassengerFk == traveler.passengerId }
        val name = passengerLeg?.passenger?.firstAndLastName.orEmpty()
        val seat = leg?.getSeatForPassenger(passengerLeg?.passenger?.passengerSequence)?.seatNumber
        text = listOfNotNull(
            name,
            seat?.let { context.getString(R.string.travel_card_seat, it) },
            if (isCheckedIn && passengerLeg?.legInfo?.isCheckedIn == true) context.getString(R.string.travel_card_checked_in) else null
        ).joinToString(" · ")
    }
}
