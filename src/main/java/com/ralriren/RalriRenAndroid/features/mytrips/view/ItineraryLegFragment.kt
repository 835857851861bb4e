/*
 * Shows one itinerary leg as a page, and its delete button asks the host activity to delete the
 * trip when the host implements PastTripDetailView. The leg id comes from the arguments set by
 * newInstance, unless updateItineraryLeg has supplied a newer one. showLeg loads the leg through
 * the use case in the view's coroutine scope and writes its text with legText, which the upcoming
 * trip screen also uses for its rows.
 */
package com.ralriren.RalriRenAndroid.features.mytrips.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryLegByIdUseCase
import com.ralriren.databinding.features.mytrips.view.PastTripDetailView
import dagger.android.support.AndroidSupportInjection
import java.text.DateFormat
import kotlinx.coroutines.launch

/** One leg of a past trip, a page of [PastTripDetailActivity]; its delete button removes the trip. */
class ItineraryLegFragment : Fragment() {

    lateinit var getItineraryLegByIdUseCase: GetItineraryLegByIdUseCase

    /**
     * Null until updateItineraryLeg is called. While it is null, the id in the arguments is used.
     */
    private var legId: Int? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_itinerary_leg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<Button>(R.id.itinerary_leg_delete).setOnClickListener {
            (activity as? PastTripDetailView)?.deleteItinerary()
        }
        showLeg()
    }

    /** Shows the leg with this id on this page. */
    fun updateItineraryLeg(itineraryLegId: Int) {
        legId = itineraryLegId
        // With no view yet, the id is only stored, and onViewCreated shows it later.
        if (view != null) showLeg()
    }

    private fun showLeg() {
        val legId = legId ?: requireArguments().getInt(ARG_LEG_ID)
        // Runs in the view's lifecycle scope, so the load is cancelled when the view is destroyed.
        // An unknown id returns early and leaves the previous text in place.
        viewLifecycleOwner.lifecycleScope.launch {
            val leg = getItineraryLegByIdUseCase(legId)?.itineraryLeg ?: return@launch
            view?.findViewById<TextView>(R.id.itinerary_leg_text)?.text = requireContext().legText(leg)
        }
    }

    companion object {
        private const val ARG_LEG_ID = "itinerary_leg_id"

        fun newInstance(itineraryLegId: Int) = ItineraryLegFragment().apply {
            arguments = Bundle().apply { putInt(ARG_LEG_ID, itineraryLegId) }
        }
    }
}

/** A leg's line in the trip screens: flight number, route and scheduled departure date. */
internal fun Context.legText(leg: ItineraryLeg): String {
    // A missing departure time gives an empty date and a missing flight number gives an empty
    // string, so the format string always receives its four arguments.
    val date = leg.departureTimeScheduled?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: ""
    return getString(R.string.mytrips_leg_text, leg.flightNumber ?: "", leg.departureAirportCodeFk, leg.arrivalAirportCodeFk, date)
}
