/*
 * Shows one boarding pass from the fragment's own view model. The factory stores the passenger id,
 * leg id and printable flag as arguments. Each text view, the barcode image and the page
 * background are wired to the view model's live data before those arguments are handed over. The
 * fragment is the view model's listener, but its three callbacks do nothing.
 */
package com.ralriren.RalriRenAndroid.features.boardingpass

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.boardingpass.BoardingPassViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** One boarding pass of [BoardingPassPagerAdapter]: the passenger's pass on a leg, with its barcode. */
class BoardingPassPageFragment : Fragment(), BoardingPassViewModel.Listener {

    companion object {
        private const val ARG_PASSENGER_ID = "passengerId"
        private const val ARG_LEG_ID = "itineraryLegId"
        private const val ARG_PRINTABLE = "printable"

        fun newInstance(passengerId: String, legId: Int, printable: Boolean) = BoardingPassPageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PASSENGER_ID, passengerId)
                putInt(ARG_LEG_ID, legId)
                putBoolean(ARG_PRINTABLE, printable)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: BoardingPassViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.boarding_pass_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is fetched here rather than in onCreate, so viewModel must not be read
        // before the view is created. Being scoped to the fragment, it survives configuration
        // changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[BoardingPassViewModel::class.java]
        viewModel.listener = this
        // The fragment's lifecycle, not the view's, is observed, and adding the same view model
        // again after the view is remade is ignored by the lifecycle registry.
        lifecycle.addObserver(viewModel)
        show(view, R.id.boarding_pass_passenger_name, viewModel.passengerName)
        show(view, R.id.boarding_pass_flight_number, viewModel.flightNumber)
        show(view, R.id.boarding_pass_departure_code, viewModel.departureAirportCode)
        show(view, R.id.boarding_pass_arrival_code, viewModel.arrivalAirportCode)
        show(view, R.id.boarding_pass_seat, viewModel.seatNumber)
        show(view, R.id.boarding_pass_group, viewModel.boardingGroup)
        show(view, R.id.boarding_pass_boarding_time, viewModel.boardingTime)
        // requireViewById throws when the id is missing, instead of returning null.
        val barcode = view.requireViewById<ImageView>(R.id.boarding_pass_barcode)
        viewModel.boardingPassBitmap.observe(viewLifecycleOwner) { barcode.setImageBitmap(it) }
        viewModel.primaryColor.observe(viewLifecycleOwner) { view.setBackgroundColor(it) }
        val args = requireArguments()
        // The arguments go in last, after every observer is attached; a missing passenger id reads
        // as the empty string.
        viewModel.setArgs(args.getString(ARG_PASSENGER_ID, ""), args.getInt(ARG_LEG_ID), args.getBoolean(ARG_PRINTABLE))
    }

    /** Shows [text] in the view [id], in the pass's text colour (the one that goes with the page's colour). */
    private fun show(root: View, id: Int, text: LiveData<String>) {
        val view = root.requireViewById<TextView>(id)
        // Each call adds its own observer of secondaryColor, so every text shown through here
        // follows the same colour.
        text.observe(viewLifecycleOwner) { view.text = it }
        viewModel.secondaryColor.observe(viewLifecycleOwner) { view.setTextColor(it) }
    }

    override fun showLoading() {}

    override fun onDataReady(printable: Boolean) {}

    override fun onDataError() {}
}
