/*
 * Binds the route search page to its view model. onCreate gets the view model, hands it the
 * activity and this page as callback, restores the last saved query and registers it as a
 * lifecycle observer. onViewCreated mirrors its LiveData into the three fields. A tap on either
 * airport asks the view model to select airports, which calls back onAirportListRequested to start
 * the picker. The picker's answer comes back through onActivityResult into updateAirports. Search
 * saves the current query to RouteSearch before running it, so the page starts from it the next
 * time it is made.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel.FlightTrackerSearchByRouteViewModel
import com.ralriren.RalriRenAndroid.platform.activity.BaseActivity
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The search page by route (written from the flight tracker's pager): the two airports, picked in
 * the airport picker, the day and the search.
 */
class FlightTrackerSearchByRouteFragment : Fragment(), FlightTrackerSearchByRouteViewModel.RouteSearchCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: FlightTrackerSearchByRouteViewModel
    private lateinit var lastSearch: RouteSearch

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        // Injection comes before super.onAttach, the order dagger.android expects for fragments,
        // so the factory is set by onCreate.
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[FlightTrackerSearchByRouteViewModel::class.java]
        viewModel.context = requireActivity()
        viewModel.callback = this
        lastSearch = RouteSearch(requireContext())
        // The query is applied before the view exists, so the LiveData already hold the restored
        // values when onViewCreated observes them. With no saved query, the view model's defaults
        // stay.
        lastSearch.load()?.let { viewModel.applyQuery(it) }
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.flight_tracker_by_route, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val origin = view.requireViewById<TextView>(R.id.flight_tracker_route_origin)
        val destination = view.requireViewById<TextView>(R.id.flight_tracker_route_destination)
        val day = view.requireViewById<TextView>(R.id.flight_tracker_route_day)
        // The observers are tied to the view's lifecycle, so each recreated view gets fresh ones
        // and drops the old ones.
        viewModel.originName.observe(viewLifecycleOwner) { origin.text = it }
        viewModel.destinationName.observe(viewLifecycleOwner) { destination.text = it }
        viewModel.dayLabel.observe(viewLifecycleOwner) { day.text = it }
        origin.setOnClickListener { viewModel.selectAirports() }
        // Both fields open the same picker, which edits origin and destination together.
        destination.setOnClickListener { viewModel.selectAirports() }
        day.setOnClickListener { viewModel.showDayPicker() }
        view.requireViewById<View>(R.id.flight_tracker_route_search).setOnClickListener {
            // The query is saved before searching, so even a search that then fails is restored on
            // the next visit.
            lastSearch.save(viewModel.buildQuery())
            viewModel.search()
        }
    }

    override fun onAirportListRequested(origin: Airport?, destination: Airport?) {
        startActivityForResult(AirportPickerActivity.createIntent(requireContext(), getString(R.string.flight_tracker_from),
            getString(R.string.flight_tracker_to), origin, destination, 0), PICK_AIRPORTS)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result that was not a back press updates the airports. A cancel or a back
        // press leaves the current pair as it was.
        if (requestCode == PICK_AIRPORTS && resultCode == Activity.RESULT_OK && !AirportPickerActivity.wasBackClicked(data)) {
            viewModel.updateAirports(AirportPickerActivity.getFirstAirport(data), AirportPickerActivity.getSecondAirport(data))
        }
    }

    /** The airports are the view model's already. */
    override fun onAirportsSelected(origin: Airport?, destination: Airport?) {}

    override fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    /** The search ended: its loading goes (see the page by number's). */
    override fun onSuccess() {
        // The hide is posted to the UI thread so it works whichever thread the view model calls
        // from. When the page is detached, activity is null and nothing is hidden.
        activity?.runOnUiThread { (activity as? BaseActivity)?.hideLoading() }
    }

    /** A search not sent (an airport missing) or failed: the loading goes. */
    override fun onFailure() {
        activity?.runOnUiThread { (activity as? BaseActivity)?.hideLoading() }
    }

    private companion object {
        /**
         * This request code is how onActivityResult tells the picker's answer apart from other
         * results.
         */
        const val PICK_AIRPORTS = 1
    }
}
