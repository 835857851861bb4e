/*
 * Fills a scrolling airport guide screen from a destination and its airport, and lets the user
 * open an indoor map of that airport. The constructor inflates the bound layout into the view
 * itself and shows placeholder arrival times until setData runs. setData writes each text and its
 * accessibility description, then wires the arrow action to openVenueMap. openVenueMap picks one
 * of two map activities by whether the destination's code appears in the supplied venue list.
 */
package com.ralriren.databinding.features.destinationguide.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import app.ui.databinding.DestinationAirportBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination
import com.ralriren.RalriRenAndroid.features.pointinside.PointInsideVenueMapActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.databinding.features.destinationguide.viewmodel.DestinationGuideViewModel
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import com.squareup.picasso.Picasso

class DestinationAirportView constructor(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private val binding: DestinationAirportBinding

    init {
        binding = DestinationAirportBinding.inflate(LayoutInflater.from(context), this, true)
        // Both slots get the not-available string, so the line reads as complete before any data
        // is bound.
        binding.arrivalTime.text = resources.getString(R.string.destination_guide_arrival_times, resources.getString(R.string.NA), resources.getString(R.string.NA))
    }

    private fun setCityTitle(cityName: String?) {
        binding.cityTitle.text = resources.getString(R.string.destination_guide_guide_to, cityName)
    }

    fun setData(data: DestinationGuideViewModel.DestinationGuideData?) {
        // A null payload, destination or airport returns without touching the views, so whatever
        // was shown before stays on screen.
        if (data == null) return

        val destination = data.destination
        val airport = data.airport
        // A missing venue list becomes empty, which makes openVenueMap always take the PointInside
        // branch.
        val airports = data.airports ?: emptyList()

        if (destination == null || airport == null) return

        // With no image URL the previous image is left in place, not cleared.
        if (!TextUtils.isEmpty(destination.imageUrl)) {
            Picasso.get().load(destination.imageUrl).into(binding.cityImage)
        }

        setCityTitle(airport.city)

        // The listener is removed in the other case so that a reused view cannot open a map for an
        // earlier destination.
        if (!TextUtils.isEmpty(destination.airportCode) && !TextUtils.isEmpty(airport.city)) {
            binding.arrowAction.setOnClickListener {
                openVenueMap(airports, destination, airport)
            }
        } else {
            binding.arrowAction.setOnClickListener(null)
        }

        binding.airportName.text = destination.airportName

        binding.terminalDetail.text = destination.terminal
        binding.terminalDetail.contentDescription = destination.terminal

        binding.curbsideCheckin.text = destination.curbsideCheckin
        binding.curbsideCheckin.contentDescription = String.format("%s %s", resources.getString(R.string.destination_guide_curbside), destination.curbsideCheckin)

        // Empty or null values fall back to the not-available string. For example, a domestic
        // value of "2 hours" with an empty international value fills the template with "2 hours"
        // and the not-available text.
        val suggestedArrivalDomestic = if (TextUtils.isEmpty(destination.suggestedArrivalDomestic)) resources.getString(R.string.NA) else destination.suggestedArrivalDomestic
        val suggestedArrivalInternational = if (TextUtils.isEmpty(destination.suggestedArrivalInternational)) resources.getString(R.string.NA) else destination.suggestedArrivalInternational
        binding.arrivalTime.text = resources.getString(R.string.destination_guide_arrival_times, suggestedArrivalDomestic, suggestedArrivalInternational)
        binding.arrivalTime.contentDescription = String.format("%s %s", resources.getString(R.string.destination_guide_suggested_arrival_time), resources.getString(R.string.destination_guide_arrival_times, suggestedArrivalDomestic, suggestedArrivalInternational))

        // The visible text goes through DateUtils.formatHours, while the spoken description below
        // uses the unformatted value.
        binding.counterHours.text = DateUtils.formatHours(destination.counterHours)
        binding.counterHours.contentDescription = String.format("%s %s", resources.getString(R.string.destination_guide_counter_hours), destination.counterHours)
    }

    private fun openVenueMap(airports: List<LLVenueListEntry>, destination: Destination, airport: Airport) {
        // Airports listed by DorvoMex open the Locus map; all others fall back to PointInside
        val isLocusVenue = airports.any { airport -> airport.airportCode == destination.airportCode }

        // A venue matches on airport code alone; the city is passed only as a display name.
        if (isLocusVenue) {
            val intent = Intent(context, LocusMapActivity::class.java)
            // The Locus activity receives the destination's airport code as its venue id.
            intent.putExtra("venueId", destination.airportCode)
            intent.putExtra("venueName", airport.city)
            context.startActivity(intent)
        } else {
            // Airports missing from the DorvoMex list use PointInside, which reads fully
            // qualified extra keys instead of the short "venueId"/"venueName" keys.
            val intent = Intent(context, PointInsideVenueMapActivity::class.java)
            intent.putExtra("com.ralriren.RalriRenAndroid.DestinationAirportCode", destination.airportCode)
            intent.putExtra("com.ralriren.RalriRenAndroid.DestinationCityName", airport.city)
            context.startActivity(intent)
        }
    }
}
