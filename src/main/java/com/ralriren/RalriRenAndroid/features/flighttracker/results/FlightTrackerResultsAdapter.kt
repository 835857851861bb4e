package com.ralriren.RalriRenAndroid.features.flighttracker.results

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLegFlight
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerDetailActivity

/**
 * The flights a search found, a row a leg (written from the results screen): its flight number,
 * airports, scheduled times and status. A tap hands the flight's legs and the leg's index to
 * [onLegSelected] and opens the detail, which pages through those legs.
 */
class FlightTrackerResultsAdapter(
    private val context: Context,
    private val airportCache: AirportCache,
    private val airportDao: AirportDao,
    private val onLegSelected: (List<FlightTrackerLeg>?, Int) -> Unit
) : RecyclerView.Adapter<FlightTrackerResultsAdapter.LegRow>() {

    private var rows: List<Pair<FlightTrackerLegFlight, Int>> = emptyList()

    class LegRow(val text: TextView) : RecyclerView.ViewHolder(text)

    /** [allFlightLegCount] is the number of rows: every flight's legs. */
    fun updateResults(flights: List<FlightTrackerLegFlight>, allFlightLegCount: Int) {
        rows = ArrayList<Pair<FlightTrackerLegFlight, Int>>(allFlightLegCount).apply {
            flights.forEach { flight -> flight.legs.indices.forEach { add(flight to it) } }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegRow {
        val padding = context.resources.getDimensionPixelSize(R.dimen.flight_tracker_row_padding)
        return LegRow(TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: LegRow, position: Int) {
        val (flight, legIndex) = rows[position]
        val leg = flight.legs[legIndex]
        holder.text.text = context.getString(R.string.flight_tracker_result_row, leg.displayFlightNumber,
            place(leg.originAirport), time(leg.scheduledDeparture), place(leg.destinationAirport), time(leg.scheduledArrival),
            leg.flightStatus ?: "")
        holder.text.setOnClickListener {
            onLegSelected(flight.legs, legIndex)
            context.startActivity(Intent(context, FlightTrackerDetailActivity::class.java))
        }
    }

    /** The airport's code and city, e.g. "JFK New York". */
    private fun place(code: String?): String = listOfNotNull(code, airportCache.getAirport(code)?.city).joinToString(" ")

    /** The local time of an answer's time, e.g. "08:00" of "2027-01-15T08:00:00". */
    private fun time(value: String?): String = value?.substringAfter('T', "")?.take(5) ?: ""
}
