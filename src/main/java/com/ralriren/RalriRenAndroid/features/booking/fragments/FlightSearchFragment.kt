package com.ralriren.RalriRenAndroid.features.booking.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightListener
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightRequestBuilder
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.data.remote.request.usablenet.UsablenetWebRequest
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerActivity
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.features.shared.dateselector.DateSelectorActivity
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.util.Date
import javax.inject.Inject

/**
 * A flight search page of the book-a-flight screen (written from its callers), round trip or one
 * way: the airports (the airport picker), the dates (the date selector), the travelers (the screen's travelers step),
 * dollars or points. A search is kept among the recent searches, goes through the web warning when
 * one applies and opens the web booking with the search's URL.
 */
class FlightSearchFragment : Fragment() {

    @Inject
    lateinit var airportDao: AirportDao

    @Inject
    lateinit var recentSearchDao: RecentSearchDao

    @Inject
    lateinit var savedSearchFields: SavedSearchFields

    /** The toggles the round trip and one way pages hand each other: dollars or points. */
    data class ToggleState(val pointsFare: Boolean)

    private lateinit var bookSearchViewModel: BookSearchViewModel
    private var roundTrip = true
    private var origin: Airport? = null
    private var destination: Airport? = null
    private var departDate: Date? = null
    private var returnDate: Date? = null
    private var adults = 1
    private var children = 0
    private var infants = 0
    private var fareType = FareType.DOLLARS
    private var promoCode: String? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_flight_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bookSearchViewModel = ViewModelProvider(requireActivity())[BookSearchViewModel::class.java]
        roundTrip = requireArguments().getBoolean(ARG_ROUND_TRIP)
        adults = savedSearchFields.adultCount
        children = savedSearchFields.childCount
        infants = savedSearchFields.infantCount
        requireArguments().getBundle(ARG_EXTRAS)?.let { applyExtras(it) }

        view.findViewById<View>(R.id.flight_search_origin)!!.setOnClickListener { pickAirports() }
        view.findViewById<View>(R.id.flight_search_destination)!!.setOnClickListener { pickAirports() }
        view.findViewById<View>(R.id.flight_search_dates)!!.setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(DateSelectorActivity.createIntent(requireContext(), if (roundTrip) 1 else 0, departDate, returnDate,
                null, null, false), REQUEST_DATES)
        }
        view.findViewById<View>(R.id.flight_search_travelers)!!.setOnClickListener {
            bookSearchViewModel.onTravelersSelected(adults, children, infants, isInterline(), isInternational())
        }
        view.findViewById<CompoundButton>(R.id.flight_search_points)!!.setOnCheckedChangeListener { _, checked ->
            fareType = if (checked) FareType.POINTS else FareType.DOLLARS
        }
        view.findViewById<View>(R.id.flight_search_button)!!.setOnClickListener { search() }

        bookSearchViewModel.adults.observe(viewLifecycleOwner) { setTravelers(it, children, infants) }
        bookSearchViewModel.children.observe(viewLifecycleOwner) { setTravelers(adults, it, infants) }
        bookSearchViewModel.infants.observe(viewLifecycleOwner) { setTravelers(adults, children, it) }
        // The web warning's continue (or a search with no warning) hands the trip type back here.
        bookSearchViewModel.roundTripSelection.observe(viewLifecycleOwner) { selection ->
            if (selection != null && isResumed) {
                bookSearchViewModel.returnToFlightFinder()
                openWebBooking()
            }
        }
        showSearch()
    }

    override fun onResume() {
        super.onResume()
        // A recent search picked on the recent page opens the page of its trip type.
        val activity = activity as? BookFlightActivity ?: return
        activity.recentSearch?.takeIf { it.isRoundTrip == roundTrip }?.let {
            activity.recentSearch = null
            applyRecentSearch(it)
        }
    }

    fun getToggleState(): ToggleState = ToggleState(fareType == FareType.POINTS)

    /** Takes the other page's toggles; [roundTripPage] tells which page this is. */
    fun applyToggleState(state: ToggleState, roundTripPage: Boolean) {
        if (roundTripPage == roundTrip) {
            view?.findViewById<CompoundButton>(R.id.flight_search_points)?.isChecked = state.pointsFare
            fareType = if (state.pointsFare) FareType.POINTS else FareType.DOLLARS
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_AIRPORTS && resultCode == Activity.RESULT_OK) {
            origin = AirportPickerActivity.getFirstAirport(data)
            destination = AirportPickerActivity.getSecondAirport(data)
            showSearch()
        }
        if (requestCode == REQUEST_DATES && resultCode == Activity.RESULT_OK) {
            departDate = (data?.extras?.get("EXTRA_SELECTED_DEPART_OR_SINGLE_DATE") as? Long)?.let { Date(it) }
            returnDate = (data?.extras?.get("EXTRA_SELECTED_RETURN_DATE") as? Long)?.let { Date(it) }
            showSearch()
        }
    }

    private fun pickAirports() {
        @Suppress("DEPRECATION")
        startActivityForResult(AirportPickerActivity.createIntent(requireContext(), getString(R.string.book_flight_from),
            getString(R.string.book_flight_to), origin, destination, 0), REQUEST_AIRPORTS)
    }

    private fun setTravelers(adults: Int?, children: Int?, infants: Int?) {
        this.adults = adults ?: this.adults
        this.children = children ?: this.children
        this.infants = infants ?: this.infants
        savedSearchFields.adultCount = this.adults
        savedSearchFields.childCount = this.children
        savedSearchFields.infantCount = this.infants
        showSearch()
    }

    private fun isInternational() = origin != null && destination != null && origin?.country != destination?.country

    private fun isInterline() = origin?.isInterlineCity == true || destination?.isInterlineCity == true

    private fun hasSearchInputs() =
        origin != null && destination != null && departDate != null && (!roundTrip || returnDate != null) && adults + children > 0

    private fun showSearch() {
        val view = view ?: return
        view.findViewById<Button>(R.id.flight_search_origin)!!.text = origin?.let { "${it.code} ${it.infoDisplayName}" }
            ?: getString(R.string.book_flight_from)
        view.findViewById<Button>(R.id.flight_search_destination)!!.text = destination?.let { "${it.code} ${it.infoDisplayName}" }
            ?: getString(R.string.book_flight_to)
        val format = BookFlightActivity.getDateFormat()
        view.findViewById<Button>(R.id.flight_search_dates)!!.text = departDate?.let { depart ->
            listOfNotNull(format.format(depart), returnDate?.takeIf { roundTrip }?.let { format.format(it) }).joinToString(" - ")
        } ?: getString(R.string.book_flight_dates)
        view.findViewById<Button>(R.id.flight_search_travelers)!!.text =
            getString(R.string.book_flight_travelers_summary, adults, children, infants)
        view.findViewById<CompoundButton>(R.id.flight_search_points)!!.isChecked = fareType == FareType.POINTS
        view.findViewById<View>(R.id.flight_search_button)!!.isEnabled = hasSearchInputs()
    }

    /** A deep link's or shortcut's search: airport codes, "d-MM-yyyy" dates, fare type and promo code. */
    private fun applyExtras(extras: Bundle) {
        departDate = parseDate(extras.getString("com.ralriren.RalriRenAndroid.DepartureDate"))
        returnDate = parseDate(extras.getString("com.ralriren.RalriRenAndroid.ArrivalDate"))
        extras.getString("com.ralriren.RalriRenAndroid.FareType")?.let { fare ->
            fareType = FareType.values().firstOrNull { it.name.equals(fare, true) } ?: FareType.DOLLARS
        }
        promoCode = extras.getString("com.ralriren.RalriRenAndroid.PromoCode")
        loadAirports(extras.getString("com.ralriren.RalriRenAndroid.OriginId"),
            extras.getString("com.ralriren.RalriRenAndroid.DestinationId"))
    }

    private fun parseDate(text: String?): Date? = try {
        text?.let { BookFlightActivity.getDateFormat().parse(it) }
    } catch (e: ParseException) {
        null
    }

    private fun applyRecentSearch(search: RecentSearch) {
        departDate = search.departDate
        returnDate = search.returnDate
        fareType = search.fareType
        promoCode = search.promoCode
        setTravelers(search.numAdults, search.numChildren, search.numInfants)
        loadAirports(search.originId, search.destinationId)
    }

    private fun loadAirports(originCode: String?, destinationCode: String?) {
        if (originCode == null && destinationCode == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                originCode?.let { origin = airportDao.airportForCode(it).firstOrNull() }
                destinationCode?.let { destination = airportDao.airportForCode(it).firstOrNull() }
            }
            showSearch()
        }
    }

    /**
     * A search leaving today, one way abroad, between two airports outside the USA, or with
     * children and no adult shows the web warning first; otherwise it goes on at once.
     */
    private fun search() {
        if (!hasSearchInputs()) return
        val sameDay = DateUtils.isToday(departDate!!.time)
        val internationalOneWay = !roundTrip && isInternational()
        val outsideUsa = origin?.country != "US" && destination?.country != "US"
        val childUnaccompanied = adults == 0 && children > 0
        bookSearchViewModel.setWarningFlags(sameDay, internationalOneWay, outsideUsa, childUnaccompanied, roundTrip)
        if (!(sameDay || internationalOneWay || outsideUsa || childUnaccompanied)) {
            bookSearchViewModel.setRoundTripSelection(roundTrip)
        }
    }

    /** Keeps the search among the recent ones and opens the booking site on it. */
    private fun openWebBooking() {
        val listener = requireActivity() as BookFlightListener
        val search = RecentSearch(null, roundTrip, origin!!.code, destination!!.code, departDate, returnDate.takeIf { roundTrip },
            adults, children, infants, fareType, Date(), promoCode, null)
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                recentSearchDao.recentSearchesOrderByTimeSearched().filter { it == search }.forEach { recentSearchDao.deleteRecentSearchById(it.uid) }
                recentSearchDao.createRecentSearch(search)
            }
            val bookingUrl = ServiceConfigHelper.getConfigValue(requireContext(), BOOKING_ENDPOINT)
            if (bookingUrl == null) {
                listener.onMessage("", getString(R.string.generic_error_title))
                return@launch
            }
            val request = BookFlightRequestBuilder().setRoundTrip(roundTrip).setOriginAirport(origin).setDestinationAirport(destination)
                .setDepartDate(departDate).setReturnDate(returnDate).setAdults(adults).setKids(children).setInfants(infants)
                .setFareType(fareType).setPromoCode(promoCode)
            listener.onSuccess(UsablenetWebRequest(bookingUrl, request).buildRequest(null), "")
        }
    }

    companion object {
        private const val ARG_ROUND_TRIP = "round_trip"
        private const val ARG_EXTRAS = "extras"
        private const val REQUEST_AIRPORTS = 2001
        private const val REQUEST_DATES = 2002
        /** The config endpoint of the booking site's search. */
        const val BOOKING_ENDPOINT = "usablenet_booking"

        fun newInstance(roundTrip: Boolean, extras: Bundle?) = FlightSearchFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_ROUND_TRIP, roundTrip)
                putBundle(ARG_EXTRAS, extras)
            }
        }
    }
}
