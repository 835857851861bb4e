/*
 * Shows an airport guide in a scroll view: the layout is inflated into the view once, the arrival
 * line starts with placeholder values, and setData later fills in the image, city title, airport
 * name, terminal, curbside, arrival and counter hours from a DestinationGuideData. setData changes
 * the views only when both the destination and the airport are present. Otherwise the view keeps
 * what it showed before. The map view gets an AirportLoadCallback click listener when the airport
 * code and city are non-empty, and loses its listener when either is empty.
 */
package com.ralriren.RalriRenAndroid.features.destinationguide.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.databinding.ViewDestinationAirportBinding
import com.ralriren.RalriRenAndroid.features.destinationguide.viewmodel.DestinationGuideViewModel
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import com.squareup.picasso.Picasso

/**
 *  Displays destination guide information about the airport, including arrival times, terminal and curbside hours.
 */
@SuppressLint("ViewConstructor")
class DestinationAirportView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {

    /**
     * Passing this with attachToRoot true adds the inflated layout as the child of this
     * ScrollView, which can hold only one direct child.
     */
    private val binding: ViewDestinationAirportBinding = ViewDestinationAirportBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.arrivalText.text = resources.getString(R.string.destination_guide_arrival_times, resources.getString(R.string.NA), resources.getString(R.string.NA))
    }

    @SuppressLint("SetTextI18n")
    private fun setCityName(cityName: String?) {
        // The city is passed as the format argument of the guide title resource.
        binding.cityName.text = resources.getString(R.string.destination_guide_guide_to, cityName)
    }

    /**
     * Sets the data from a DestinationGuideData object
     *
     * @param data basic data for this view
     */
    fun setData(data: DestinationGuideViewModel.DestinationGuideData?) {
        // A null data object leaves every view as it was.
        if (data == null) {
            return
        }

        val destination = data.destination
        val airport = data.airport

        // known airport venues, empty when none were loaded
        val airports = data.airports ?: emptyList()

        // If either model is missing, nothing below runs. This includes the map listener, so any
        // listener set by an earlier call stays in place.
        if (destination != null && airport != null) {
            // A null or empty URL skips loading, so the image view keeps its earlier content.
            if (!TextUtils.isEmpty(destination.imageUrl)) {
                Picasso.get().load(destination.imageUrl).into(binding.imageView)
            }
            setCityName(airport.city)

            // listens for taps on the map view
            if (!TextUtils.isEmpty(destination.airportCode) && !TextUtils.isEmpty(airport.city)) {
                // The listener is given this view, the venue list (an empty list when none were
                // loaded) and both models.
                binding.mapView.setOnClickListener(AirportLoadCallback(this, airports, destination, airport))
            } else {
                // Clearing the listener stops taps from acting on data from an earlier call.
                binding.mapView.setOnClickListener(null)
            }

            binding.airportName.text = destination.airportName
            binding.terminalText.text = destination.terminal
            binding.terminalText.contentDescription = destination.terminal
            binding.curbsideText.text = destination.curbsideCheckin
            // The content description puts the curbside label before the value, joined by a space.
            binding.curbsideText.contentDescription = String.format("%s %s", resources.getString(R.string.destination_guide_curbside), destination.curbsideCheckin)

            // A null or empty value becomes NA. For example, a domestic value of "2 hours" with a
            // null international value shows "2 hours" and NA.
            var arrivalDomestic = destination.suggestedArrivalDomestic
            if (TextUtils.isEmpty(arrivalDomestic)) {
                arrivalDomestic = resources.getString(R.string.NA)
            }
            var arrivalInternational = destination.suggestedArrivalInternational
            if (TextUtils.isEmpty(arrivalInternational)) {
                arrivalInternational = resources.getString(R.string.NA)
            }
            binding.arrivalText.text = resources.getString(R.string.destination_guide_arrival_times, arrivalDomestic, arrivalInternational)
            // Screen readers hear the suggested-arrival label followed by the same formatted text
            // shown on screen.
            binding.arrivalText.contentDescription = String.format("%s %s", resources.getString(R.string.destination_guide_suggested_arrival_time), resources.getString(R.string.destination_guide_arrival_times, arrivalDomestic, arrivalInternational))

            binding.counterText.text = DateFormatUtils.formatHours(destination.counterHours)
            // The visible text uses formatHours, but the description uses the raw counterHours
            // value.
            binding.counterText.contentDescription = String.format("%s %s", resources.getString(R.string.destination_guide_counter_hours), destination.counterHours)
        }
    }
}
