/*
 * Shows the stored trips in two lists that the view model's live data fills, and rebuilds a list
 * from scratch on each emission through showTrips. showTrips writes each row's route text and then
 * hands the row to a binder for that list. Upcoming rows can be marked selected, open the upcoming
 * detail screen, and show a delete button that passes the row's index to the view model. Past rows
 * open the past detail screen for a result, and a result that reports a deletion tells the view
 * model. The view model is created in onViewCreated, before any observer or row click can use it.
 */
package com.ralriren.RalriRenAndroid.features.mytrips

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.features.mytrips.view.PastTripDetailActivity
import com.ralriren.RalriRenAndroid.features.mytrips.view.UpcomingTripDetailActivity
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The trips stored in Room, upcoming and past, from [MyTripsViewModel]: an upcoming trip can be
 * removed or opened, a past one opens its detail, and a trip is found by record locator and last name.
 */
class MyTripsFragment : Fragment() {

    /**
     * Set by the injection in onAttach and read once in onViewCreated to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The upcoming trip to show selected, from the intent that opened the screen. */
    var selectedUpcomingItineraryRecordLocator: String? = null

    /**
     * Assigned in onViewCreated. The result callback below reads it, and that callback can only
     * fire after a past row, bound after the assignment, has launched the detail screen.
     */
    private lateinit var viewModel: MyTripsViewModel

    /**
     * Registered as the fragment is built, as the Activity Result API requires. A result counts
     * only when it is RESULT_OK and its deletion flag is true, so a missing extra or a plain back
     * press leaves the list unchanged.
     */
    private val pastTripDetail = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("com.ralriren.RalriRenAndroid.TripDeleted", false) == true) {
            viewModel.onPastTripDeleted()
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so viewModelFactory is already set when any later
        // lifecycle step runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mytrips, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the fragment, not to its view, so the same instance is found
        // again when the view is recreated.
        viewModel = ViewModelProvider(this, viewModelFactory)[MyTripsViewModel::class.java]
        // Tied to the view's lifecycle, so the view model gets that view's events and stops
        // getting them when the view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        view.requireViewById<Button>(R.id.mytrips_find_trip).setOnClickListener {
            startActivity(Intent(requireContext(), MyTripsSearchActivity::class.java))
        }
        val upcoming = view.requireViewById<LinearLayout>(R.id.mytrips_upcoming_list)
        val past = view.requireViewById<LinearLayout>(R.id.mytrips_past_list)
        // A row is marked selected when its record locator equals the one handed in, so a trip
        // just found by the search is highlighted.
        viewModel.itineraries.observe(viewLifecycleOwner) { trips ->
            showTrips(upcoming, trips) { row, index, trip ->
                row.isSelected = trip.recordLocator == selectedUpcomingItineraryRecordLocator
                row.setOnClickListener {
                    startActivity(Intent(requireContext(), UpcomingTripDetailActivity::class.java)
                        .putExtra("com.ralriren.RalriRenAndroid.RecordLocator", trip.recordLocator))
                }
                row.requireViewById<Button>(R.id.mytrips_trip_delete).apply {
                    visibility = View.VISIBLE
                    // Passes the row's position in the list it was built from, not the trip's
                    // record locator.
                    setOnClickListener { viewModel.onUpcomingItineraryDeleteClicked(index) }
                }
            }
        }
        viewModel.pastItineraries.observe(viewLifecycleOwner) { trips ->
            showTrips(past, trips) { row, _, trip ->
                row.setOnClickListener {
                    pastTripDetail.launch(Intent(requireContext(), PastTripDetailActivity::class.java)
                        .putExtra("com.ralriren.RalriRenAndroid.RecordLocator", trip.recordLocator))
                }
            }
        }
        // Each error the view model posts becomes its own dialog, with the generic title and the
        // error's message.
        viewModel.dialogError.observe(viewLifecycleOwner) { error ->
            AlertDialogFragment.ErrorDialogBuilder.fromStrings(getString(R.string.generic_error_title), error.message)
                .show(parentFragmentManager, "error")
        }
    }

    /**
     * Clears the list and then adds one row per trip, or a single no-trips text when trips is
     * empty. bind runs after the row's text is set and before the row is added, with the trip's
     * index in trips.
     */
    private fun showTrips(list: LinearLayout, trips: List<FullItinerary>, bind: (View, Int, FullItinerary) -> Unit) {
        list.removeAllViews()
        if (trips.isEmpty()) {
            list.addView(TextView(requireContext()).apply { setText(R.string.mytrips_no_trips) })
        }
        trips.forEachIndexed { index, trip ->
            val row = layoutInflater.inflate(R.layout.mytrips_trip_row, list, false)
            // Legs are taken segment by segment, each segment's legs in their sorted order, so the
            // route follows the itinerary's segment order.
            val legs = trip.segments.flatMap { it.sortedLegs }.map { it.itineraryLeg }
            // Each leg's departure code, plus the last leg's arrival code. Legs JFK to ATL and ATL
            // to LAX give "JFK - ATL - LAX". A trip with no legs gives an empty route.
            val route = (legs.map { it.departureAirportCodeFk } + listOfNotNull(legs.lastOrNull()?.arrivalAirportCodeFk))
            row.requireViewById<TextView>(R.id.mytrips_trip_text).text =
                getString(R.string.mytrips_trip_row, trip.recordLocator, route.joinToString(" - "))
            bind(row, index, trip)
            list.addView(row)
        }
    }
}
