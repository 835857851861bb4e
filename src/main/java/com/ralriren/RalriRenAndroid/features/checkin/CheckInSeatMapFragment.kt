/*
 * Runs the seat map step of check-in by wiring the view model's LiveData to the next button, fee,
 * error text and row container, then loading once per view on the first resume. After that, events
 * from the view model drive the screen: a SeatMapReady event stores the SeatMapFlight and draws
 * its rows, and seat or flight changes redraw them. Seat buttons call SeatMapFlight.onSeatTapped,
 * which changes that object's choice and tells its listener. The rows are redrawn only when a
 * SeatSelected or SeatDeselected event comes back, not by the tap itself. The loaded flag is
 * cleared in onDestroyView, so a rebuilt view loads again.
 */
package com.ralriren.RalriRenAndroid.features.checkin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.checkin.seatmap.SeatMapFlight
import com.ralriren.databinding.features.checkin.viewmodel.CheckInSeatMapViewModel
import dagger.android.support.AndroidSupportInjection

/**
 * The seat map step (written for [CheckInSeatMapViewModel], which nothing showed; neither tree
 * holds a seat map screen): the flight, a button per traveler, the cabin's rows with a button per
 * seat coloured by its state, the fee of the seats chosen, and next (the next flight, or the
 * seat changes sent to the session, which goes on from there).
 */
class CheckInSeatMapFragment : BaseCheckinFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CheckInSeatMapViewModel

    /** The seat map on screen. */
    var seatMapFlight: SeatMapFlight? = null
        private set
    /**
     * True after the first onResume of the current view, so a later resume, for example after a
     * dialog or returning from another app, does not run the loading sequence again.
     */
    private var loaded = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, as dagger.android expects, so the injected members
        // are set before the view model is fetched below.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // The view model is scoped to this fragment, so a view rebuilt after onDestroyView gets
        // the same instance and keeps its state.
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckInSeatMapViewModel::class.java]
    }

    override fun inflateContent(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?) {
        inflater.inflate(R.layout.fragment_checkin_seat_map, group, true)
    }

    override fun setUpViews() {
        val view = requireView()
        val next = view.requireViewById<Button>(R.id.checkin_seat_map_next)
        val fee = view.requireViewById<TextView>(R.id.checkin_seat_map_fee)
        val error = view.requireViewById<TextView>(R.id.checkin_seat_map_error)
        viewModel.nextLabel.observe(viewLifecycleOwner) { next.text = it }
        viewModel.totalFee.observe(viewLifecycleOwner) { fee.text = it }
        viewModel.showFee.observe(viewLifecycleOwner) { fee.visibility = if (it) View.VISIBLE else View.GONE }
        // The title is read from errorTitle.value only when the message changes, so a title posted
        // after the message shows only once the message is posted again.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error.text = "${viewModel.errorTitle.value}\n$it" }
        viewModel.showFlightError.observe(viewLifecycleOwner) { error.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.seatMapVisible.observe(viewLifecycleOwner) {
            view.requireViewById<View>(R.id.checkin_seat_map_rows).visibility = if (it) View.VISIBLE else View.GONE
        }
        // A null loading value counts as not loading.
        viewModel.loading.observe(viewLifecycleOwner) { setLoading(it == true) }
        viewModel.events.observe(viewLifecycleOwner) { onEvent(it) }
        next.setOnClickListener { viewModel.next() }
    }

    /** Loads once the step's view shows, so that the view model's first events reach it. */
    override fun onResume() {
        super.onResume()
        if (loaded) return
        loaded = true
        // showTravelers reads viewModel.passengers straight after this call, so the buttons
        // reflect whatever the load has filled by the time it returns.
        viewModel.loadPassengersAndFlights()
        showTravelers()
        viewModel.showSeatMapForCurrentFlight()
    }

    /** A view made again (back from a later step) loads again. */
    override fun onDestroyView() {
        loaded = false
        super.onDestroyView()
    }

    private fun onEvent(event: CheckInSeatMapViewModel.Event?) {
        // Next asks the flight pager for the page after selectedFlight. Confirm runs the event's
        // callback only from the positive button, and cancel just closes the dialog. ShowError
        // falls back to the generic message when the error or its text is null.
        when (event) {
            is CheckInSeatMapViewModel.Event.SeatMapReady -> {
                // Kept so that later FlightChanged or seat events can redraw the same flight
                // without a new SeatMapReady.
                seatMapFlight = event.flight
                showRows()
            }
            is CheckInSeatMapViewModel.Event.FlightShown -> requireView().requireViewById<TextView>(R.id.checkin_seat_map_flight).text =
                getString(R.string.seat_map_flight, viewModel.departureAirportCode(event.index), viewModel.arrivalAirportCode(event.index))
            is CheckInSeatMapViewModel.Event.FlightChanged, is CheckInSeatMapViewModel.Event.SeatSelected,
            is CheckInSeatMapViewModel.Event.SeatDeselected -> showRows()
            is CheckInSeatMapViewModel.Event.Next -> viewModel.flightPageListener.onPageSelected(viewModel.selectedFlight + 1)
            is CheckInSeatMapViewModel.Event.Confirm -> AlertDialog.Builder(requireContext())
                .setMessage(R.string.seat_map_confirm_unseated)
                .setPositiveButton(R.string.check_in_continue) { _, _ -> event.positiveCallback() }
                .setNegativeButton(R.string.check_in_cancel, null)
                .show()
            is CheckInSeatMapViewModel.Event.ShowError -> AlertDialog.Builder(requireContext())
                .setTitle(R.string.bummer_error_title)
                .setMessage(event.error?.errorMessage ?: getString(R.string.bummer_error_message))
                .setPositiveButton(android.R.string.ok, event.listener)
                .show()
            // The events LiveData can hold null; it is ignored.
            null -> {}
        }
    }

    /** A button per traveler; a tap shows that traveler's seat map. */
    private fun showTravelers() {
        val travelers = requireView().requireViewById<LinearLayout>(R.id.checkin_seat_map_travelers)
        // Cleared first so that a second call does not add a second set of buttons.
        travelers.removeAllViews()
        viewModel.passengers.forEachIndexed { index, passenger ->
            travelers.addView(Button(requireContext()).apply {
                text = "${passenger.firstName} ${passenger.lastName}"
                // The button's position in passengers is the page index the passenger pager
                // receives.
                setOnClickListener { viewModel.passengerPageListener.onPageSelected(index) }
            })
        }
    }

    /** The cabins' rows: the row number, then a button per seat, coloured by its state for this traveler. */
    private fun showRows() {
        // Nothing is drawn until a SeatMapReady event has stored a flight.
        val flight = seatMapFlight ?: return
        val rows = requireView().requireViewById<LinearLayout>(R.id.checkin_seat_map_rows)
        // Every redraw rebuilds all rows from scratch, reading each seat's current state from the
        // flight.
        rows.removeAllViews()
        // Null cabins, rows or seats lists are treated as empty, so a partial seat map draws what
        // it has.
        for (cabin in flight.seatMap.cabins.orEmpty()) {
            for (row in cabin.rows.orEmpty()) {
                val line = LinearLayout(requireContext())
                // minWidth is in pixels, which keeps row numbers of different lengths roughly
                // aligned.
                line.addView(TextView(requireContext()).apply { text = row.number.toString(); minWidth = 64 })
                for (seat in row.seats.orEmpty()) {
                    val state = flight.stateOf(seat)
                    line.addView(Button(requireContext()).apply {
                        text = seat.seatNum
                        tag = seat.seatNum
                        // Only AVAILABLE and CHOSEN seats are enabled, which are the two states
                        // onSeatTapped acts on. For example, the traveler's held seat shows
                        // RESERVED and disabled while nothing is chosen. Once another seat is
                        // chosen, stateOf reports the held seat as AVAILABLE, so it becomes
                        // tappable again.
                        isEnabled = state == SeatMapFlight.SeatState.AVAILABLE || state == SeatMapFlight.SeatState.CHOSEN
                        // COLOURS has an entry for each of the five SeatState values, so getValue
                        // cannot throw; any new state must be added to the map.
                        setBackgroundColor(ContextCompat.getColor(requireContext(), COLOURS.getValue(state)))
                        // A cabin with no type is passed as an empty string.
                        setOnClickListener { flight.onSeatTapped(seat, cabin.cabinType ?: "") }
                    })
                }
                rows.addView(line)
            }
        }
    }

    override fun getScreenName(): String = "check_in_seat_map"

    override fun onLoadComplete() {
    }

    companion object {
        /**
         * Maps each seat state to the colour resource painted behind its button.
         */
        private val COLOURS = mapOf(
            SeatMapFlight.SeatState.AVAILABLE to R.color.seat_map_available,
            SeatMapFlight.SeatState.UNAVAILABLE to R.color.seat_map_unavailable,
            SeatMapFlight.SeatState.COMPANION to R.color.seat_map_companion,
            SeatMapFlight.SeatState.RESERVED to R.color.seat_map_reserved,
            SeatMapFlight.SeatState.CHOSEN to R.color.seat_map_chosen
        )
    }
}
