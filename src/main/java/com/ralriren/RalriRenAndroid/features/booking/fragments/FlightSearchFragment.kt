package com.ralriren.RalriRenAndroid.features.booking.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightListener
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerActivity
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BaseBookFlightViewModel.BookingEvent
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.features.shared.dateselector.DateSelectorActivity
import com.ralriren.RalriRenAndroid.network.RalriRenRequest
import com.ralriren.databinding.features.booking.viewmodel.FlightFinderFragmentViewModel
import dagger.android.support.AndroidSupportInjection
import java.text.ParseException
import javax.inject.Inject
import javax.inject.Provider

/**
 * A flight search page of the book-a-flight screen (written from its callers), round trip or one
 * way, on the app's [FlightFinderFragmentViewModel]: it shows the view model's search and hands it
 * the taps and the pickers' results (the airport picker, the date selector, the screen's travelers
 * step); the view model keeps the search, brings up the web warning when one applies and hands
 * back the booking site's URL.
 */
class FlightSearchFragment : Fragment() {

    /** Makes the page's view model on the screen's [BookSearchViewModel]. */
    @Inject
    lateinit var createViewModel: (BookSearchViewModel) -> FlightFinderFragmentViewModel

    @Inject
    lateinit var savedSearchFields: SavedSearchFields

    /** The toggles the round trip and one way pages hand each other: dollars or points. */
    data class ToggleState(val pointsFare: Boolean)

    private lateinit var bookSearchViewModel: BookSearchViewModel
    private lateinit var viewModel: FlightFinderFragmentViewModel
    private var roundTrip = true
    /** The intent's search is handed to the view model once, not again when the view is remade. */
    private var searchApplied = false

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookSearchViewModel = ViewModelProvider(requireActivity())[BookSearchViewModel::class.java]
        viewModel = ViewModelProvider(this, FlightFinderFragmentViewModel.ViewModelFactory(Provider { createViewModel(bookSearchViewModel) }))[
            FlightFinderFragmentViewModel::class.java]
        roundTrip = requireArguments().getBoolean(ARG_ROUND_TRIP)
        // A page remade after a configuration change keeps its view model's search.
        searchApplied = savedInstanceState != null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_flight_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!searchApplied) applyExtras(requireArguments().getBundle(ARG_EXTRAS) ?: Bundle())
        searchApplied = true

        view.findViewById<View>(R.id.flight_search_origin)!!.setOnClickListener { viewModel.onSelectionRequested() }
        view.findViewById<View>(R.id.flight_search_destination)!!.setOnClickListener { viewModel.onDestinationSelectionRequested() }
        view.findViewById<View>(R.id.flight_search_dates)!!.setOnClickListener { viewModel.onDateSelectionRequested() }
        view.findViewById<View>(R.id.flight_search_travelers)!!.setOnClickListener { viewModel.trackSearchTapped() }
        view.findViewById<CompoundButton>(R.id.flight_search_points)!!.setOnClickListener { viewModel.togglePointsSwitch() }
        view.findViewById<View>(R.id.flight_search_button)!!.setOnClickListener { viewModel.onFindTapped() }

        val owner = viewLifecycleOwner
        viewModel.getOriginLiveData().observe(owner) { airport ->
            view.findViewById<Button>(R.id.flight_search_origin)!!.text = airport?.let { "${it.code} ${it.infoDisplayName}" }
                ?: getString(R.string.book_flight_from)
        }
        viewModel.getDestinationLiveData().observe(owner) { airport ->
            view.findViewById<Button>(R.id.flight_search_destination)!!.text = airport?.let { "${it.code} ${it.infoDisplayName}" }
                ?: getString(R.string.book_flight_to)
        }
        viewModel.tripSummaryAccessible.observe(owner) { dates ->
            view.findViewById<Button>(R.id.flight_search_dates)!!.text = dates?.takeIf { it.isNotEmpty() } ?: getString(R.string.book_flight_dates)
        }
        viewModel.passengersDescription.observe(owner) { view.findViewById<Button>(R.id.flight_search_travelers)!!.text = it }
        viewModel.getUsePoints().observe(owner) { view.findViewById<CompoundButton>(R.id.flight_search_points)!!.isChecked = it == true }
        viewModel.searchEnabled.observe(owner) { view.findViewById<View>(R.id.flight_search_button)!!.isEnabled = it == true }
        viewModel.getBookingResult().observe(owner) { onBookingEvent(it) }

        bookSearchViewModel.adults.observe(owner) { viewModel.setPassengerCounts(adults = it) }
        bookSearchViewModel.children.observe(owner) { viewModel.setPassengerCounts(children = it) }
        bookSearchViewModel.infants.observe(owner) { viewModel.setPassengerCounts(infants = it) }
        // The web warning's continue hands the trip type back here: the search goes on to the booking site.
        bookSearchViewModel.roundTripSelection.observe(owner) { selection ->
            if (selection != null && isResumed) {
                bookSearchViewModel.returnToFlightFinder()
                viewModel.performSearch()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A recent search picked on the recent page opens the page of its trip type.
        val activity = activity as? BookFlightActivity ?: return
        activity.recentSearch?.takeIf { it.isRoundTrip == roundTrip }?.let {
            activity.recentSearch = null
            viewModel.applyRecentSearch(it)
        }
    }

    fun getToggleState(): ToggleState = ToggleState(viewModel.getUsePoints().value == true)

    /** Takes the other page's toggles; [roundTripPage] tells which page this is. */
    fun applyToggleState(state: ToggleState, roundTripPage: Boolean) {
        if (roundTripPage == roundTrip) {
            viewModel.setUsePoints(if (state.pointsFare) FareType.POINTS else FareType.DOLLARS)
        }
    }

    private fun onBookingEvent(event: BookingEvent?) {
        when (event) {
            is FlightFinderFragmentViewModel.RoundAirportSelection -> pickAirports(event.originAirport, event.destinationAirport)
            is FlightFinderFragmentViewModel.OriginAirportSelection -> pickAirports(event.originAirport, event.destinationAirport)
            // The To button picks the destination alone: the picker's single destination mode takes the
            // destination picked so far first and the origin, which its title names, second.
            is FlightFinderFragmentViewModel.DestinationAirportSelection -> {
                @Suppress("DEPRECATION")
                startActivityForResult(AirportPickerActivity.createSingleAirportIntent(requireContext(), null,
                    event.destinationAirport, event.originAirport, false, 0), REQUEST_DESTINATION)
            }
            is FlightFinderFragmentViewModel.DateSelection -> {
                @Suppress("DEPRECATION")
                startActivityForResult(DateSelectorActivity.createIntent(requireContext(), if (event.isRoundTrip) 1 else 0,
                    event.departureDate, event.returnDate, null, null, false), REQUEST_DATES)
            }
            is BookingEvent.NavigateEvent.ToUsableNetBooking -> (requireActivity() as BookFlightListener).onSuccess(event.request, "")
            is BookingEvent.NavigateEvent.ToResponsiveBooking -> (requireActivity() as BookFlightListener).onSuccess(event.request, "")
            is BookingEvent.NavigateEvent.ToWebBooking -> {
                event.callAnalytics?.invoke(requireContext())
                (requireActivity() as BookFlightListener).onSuccess(event.request, "")
            }
            // No address for the booking site: the config names none.
            BookingEvent.BookingOutcome.Pending -> (requireActivity() as BookFlightListener).onMessage("", getString(R.string.generic_error_title))
            else -> {}
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_AIRPORTS && resultCode == Activity.RESULT_OK) {
            viewModel.onAirportsSelected(AirportPickerActivity.getFirstAirport(data), AirportPickerActivity.getSecondAirport(data),
                AirportPickerActivity.wasBackClicked(data))
        }
        // A pick comes back second; back hands the destination kept first.
        if (requestCode == REQUEST_DESTINATION && resultCode == Activity.RESULT_OK) {
            val back = AirportPickerActivity.wasBackClicked(data)
            viewModel.onDestinationSelected(if (back) AirportPickerActivity.getFirstAirport(data) else AirportPickerActivity.getSecondAirport(data), back)
        }
        if (requestCode == REQUEST_DATES && resultCode == Activity.RESULT_OK) {
            viewModel.onDatesSelected(data?.extras?.get("EXTRA_SELECTED_RETURN_DATE") as? Long ?: 0L,
                data?.extras?.get("EXTRA_SELECTED_DEPART_OR_SINGLE_DATE") as? Long ?: 0L)
        }
    }

    private fun pickAirports(origin: com.ralriren.RalriRenAndroid.data.local.model.Airport?,
                             destination: com.ralriren.RalriRenAndroid.data.local.model.Airport?) {
        @Suppress("DEPRECATION")
        startActivityForResult(AirportPickerActivity.createIntent(requireContext(), getString(R.string.book_flight_from),
            getString(R.string.book_flight_to), origin, destination, 0), REQUEST_AIRPORTS)
    }

    /**
     * A deep link's or shortcut's search (airport codes, "d-MM-yyyy" dates, fare type and promo
     * code) with the kept travelers, handed to the view model as the page's search.
     */
    private fun applyExtras(extras: Bundle) {
        val fareType = extras.getString("com.ralriren.RalriRenAndroid.FareType")?.let { fare ->
            FareType.values().firstOrNull { it.name.equals(fare, true) }
        }
        viewModel.applySearchParams(roundTrip, extras.getString("com.ralriren.RalriRenAndroid.OriginId"),
            extras.getString("com.ralriren.RalriRenAndroid.DestinationId"),
            parseDate(extras.getString("com.ralriren.RalriRenAndroid.DepartureDate")),
            parseDate(extras.getString("com.ralriren.RalriRenAndroid.ArrivalDate")),
            savedSearchFields.adults, savedSearchFields.children, savedSearchFields.infants, fareType,
            extras.getString("com.ralriren.RalriRenAndroid.PromoCode"))
    }

    private fun parseDate(text: String?): Long? = try {
        text?.let { BookFlightActivity.getDateFormat().parse(it)?.time }
    } catch (e: ParseException) {
        null
    }

    companion object {
        private const val ARG_ROUND_TRIP = "round_trip"
        private const val ARG_EXTRAS = "extras"
        private const val REQUEST_AIRPORTS = 2001
        private const val REQUEST_DATES = 2002
        private const val REQUEST_DESTINATION = 2003
        /** The config endpoint of the booking site's search. */
        val BOOKING_ENDPOINT = RalriRenRequest.ContentKey.BOOK_FLIGHT.endpoint

        fun newInstance(roundTrip: Boolean, extras: Bundle?) = FlightSearchFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_ROUND_TRIP, roundTrip)
                putBundle(ARG_EXTRAS, extras)
            }
        }
    }
}
