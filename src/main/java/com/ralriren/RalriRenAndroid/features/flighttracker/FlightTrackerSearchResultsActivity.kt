/*
 * Shows the outcome of a flight tracker search by reading the latest event from
 * FlightTrackerDataController's shared stream rather than from intent extras. onCreate picks the
 * event, creates the list adapter and hands the event to showResults, which counts legs and
 * chooses a route or flight-number header before bindResults fills the views. Tapping a result
 * posts a detail event to the same stream. Fields set in showResults feed getAnalyticsParams, and
 * a companion field keeps the last results event across recreation.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import app.ui.databinding.FlightTrackerSearchResultsBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerDataController
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerEvent
import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLegFlight
import com.ralriren.RalriRenAndroid.features.flighttracker.results.FlightTrackerResultsAdapter
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorActivity
import com.ralriren.RalriRenAndroid.platform.activity.BaseActivity
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.DateUtils

import dagger.android.AndroidInjection

import java.util.Date
import java.util.HashMap

import javax.inject.Inject

class FlightTrackerSearchResultsActivity : BaseActivity() {
    @Inject
    lateinit var airportCache: AirportCache

    @Inject
    lateinit var airportDao: AirportDao
    private var resultsAdapter: FlightTrackerResultsAdapter? = null
    private lateinit var binding: FlightTrackerSearchResultsBinding
    /**
     * These search fields are set by showResults and read by getAnalyticsParams; a null
     * flightNumber marks a route search.
     */
    private var originAirport: Airport? = null
    private var destinationAirport: Airport? = null
    private var flightNumber: String? = null
    private var date: Date? = null

    @Inject
    lateinit var flightTrackerDataController: FlightTrackerDataController
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Reads the last value of the event stream instead of observing it; when recreated, the
        // results shown before are kept. Any other value opens the error screen and finishes.
        val current = flightTrackerDataController.events.value
        // Example: after a tapped result, the stream holds a detail event; on rotation
        // savedInstanceState is non-null, so the stored results event is shown. On a fresh start
        // without a results event, the error branch runs even if an older event is stored.
        when (val event = if (current !is FlightTrackerEvent.FlightTrackerSearchResultsEvent && savedInstanceState != null) lastResultsEvent else current) {
            is FlightTrackerEvent.FlightTrackerSearchResultsEvent -> {
                // Stored in the companion object, so it outlives this instance and is shared by
                // every instance of the activity in the process.
                lastResultsEvent = event
                binding = DataBindingUtil.setContentView(this, R.layout.flight_tracker_search_results)
                setToolbarTitle(R.string.flight_tracker_search_results)
                // The callback receives a leg flight list, which may be null, and a leg index; a
                // null list is posted as an empty list.
                resultsAdapter = FlightTrackerResultsAdapter(this, airportCache, airportDao) { list, legIndex ->
                    flightTrackerDataController.events.value = FlightTrackerEvent.FlightTrackerDetailEvent(list
                            ?: emptyList(), legIndex)
                }
                binding.flightTrackerSearchResultsList.setAdapter(resultsAdapter)
                showResults(event)
            }
            else -> {
                val intent = Intent(this, ErrorActivity::class.java)
                        .putExtra(ErrorActivity.ERROR_HEADER, getString(R.string.bummer_error_title))
                        .putExtra(ErrorActivity.ERROR_MESSAGE, getString(R.string.bummer_error_message))
                        .putExtra(ErrorActivity.ERROR_TITLE, getString(R.string.search_results))
                startActivity(intent)
                // Finishing means back from the error screen does not return to this activity,
                // which has no layout set in this branch.
                finish()
            }
        }
    }

    private fun showResults(event: FlightTrackerEvent.FlightTrackerSearchResultsEvent) {
        // Sums the legs across all leg flights: entries holding 2 and 1 legs give 3. A null list
        // gives 0.
        var numberOfFlights = 0
        if (event.flights != null) {
            for (legFlights in event.flights) {
                numberOfFlights += legFlights.legs.size
            }
        }
        // A route search builds its header from the two airports' long names, while a
        // flight-number search uses the formatted flight number with an empty destination. In both
        // branches nothing is bound when the date is null, but the search fields are still stored.
        if (event.flightNumber == null) {
            originAirport = event.originAirport
            destinationAirport = event.destinationAirport
            if (event.date != null) {
                bindResults(false, DateUtils.SEARCH_FLIGHT_DATE_FORMATTER.format(event.date), event.originAirport?.longName, event.destinationAirport?.longName, event.flights, numberOfFlights)
            }
        } else {
            flightNumber = event.flightNumber
            if (event.date != null) {
                bindResults(true, DateUtils.SEARCH_FLIGHT_DATE_FORMATTER.format(event.date), getString(R.string.flight_tracker_search_result_flight, event.flightNumber), "", event.flights, numberOfFlights)
            }
        }
        date = event.date
    }

    private fun bindResults(isSearchWithFlightNumber: Boolean, dateString: String, searchFromString: String?, searchToString: String?, flights: List<FlightTrackerLegFlight>?, allFlightLegCount: Int) {
        binding.dateText.setText(dateString)
        // The container carries one description that combines the date and header. The date and
        // header texts are excluded from accessibility so screen readers do not announce them
        // twice.
        binding.resultsContainer.setContentDescription(getString(R.string.flight_tracker_search_results_for,
                dateString,
                if (isSearchWithFlightNumber) searchFromString else resources.getString(R.string.flight_tracker_search_result_header_path,
                searchFromString,
                searchToString)))
        binding.dateText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        binding.headerText.setText(if (isSearchWithFlightNumber) searchFromString else resources.getString(R.string.flight_tracker_search_result_header_path, searchFromString, searchToString))
        binding.headerText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        // A null or empty list shows the empty state and leaves the adapter untouched. Otherwise
        // the adapter gets the flights together with the total leg count from showResults.
        if (flights == null || flights.isEmpty()) {
            binding.emptyState.setVisibility(View.VISIBLE)
            binding.emptyState.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            binding.resultsContainer.setContentDescription(getString(R.string.flight_tracker_search_results_for,
                    dateString,
                    if (isSearchWithFlightNumber) searchFromString else resources.getString(R.string.flight_tracker_search_result_header_path,
                    searchFromString,
                    searchToString)))
        } else {
            resultsAdapter?.updateResults(flights, allFlightLegCount)
        }
    }

    override fun getTabContainer(): View? {
        return binding.flightTrackerSearchResultsList
    }

    override fun getAnalyticsParams(): Map<String, String>? {
        val params: MutableMap<String, String> = HashMap()
        if (flightNumber == null) {
            // A missing airport or code yields an empty string, so route searches always send both
            // "from" and "to".
            params["from"] = if (originAirport?.code!=null)   originAirport?.code ?: "" else ""
            params["to"] = if (destinationAirport?.code!=null)   destinationAirport?.code ?: "" else ""
        } else {
            params["flight"] = flightNumber ?: ""
        }
        // "when" is added only if a date was stored, formatted with the analytics slashed date
        // format.
        if (date != null) {
            params["when"] = AnalyticsManager.SLASHED_DF.format(date)
        }
        return params
    }

    /**
     * A fixed name, unlike the search screen, whose name follows the selected tab.
     */
    override val screenName: String
        get() = "flight_status:search_results"

    companion object {
        private var lastResultsEvent: FlightTrackerEvent.FlightTrackerSearchResultsEvent? = null
    }
}
