/*
 * Lists the airports as plain text rows and opens a map screen when its view model reports one
 * back. The fragment registers itself as the view model's query handler, rebuilds the rows each
 * time the airport list changes, and adds the view model as an observer of the view's lifecycle. A
 * tap calls the airport item's onClick. onQueryChanged starts LocusMapActivity with the airport
 * code as venueId and the text as venueName.
 */
package com.ralriren.RalriRenAndroid.features.traveltools.airportmaps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralriren.RalriRenAndroid.R
import com.ralriren.databinding.features.traveltools.airportmaps.AirportItem
import com.ralriren.databinding.features.traveltools.airportmaps.AirportMapsViewModel
import com.ralriren.databinding.features.traveltools.airportmaps.AirportQueryHandler
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** Lists the airports that have maps; choosing one opens its map in [LocusMapActivity]. */
class MapsFragment : Fragment(), AirportQueryHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AirportMapsViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_airport_maps, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.airport_maps_list)!!
        viewModel = ViewModelProvider(this, viewModelFactory)[AirportMapsViewModel::class.java]
        viewModel.setListener(this)
        // The emitted value is cast to a list, and only its AirportItem entries become rows; any
        // other element is skipped. The rows are cleared first, so each emission replaces the
        // whole list.
        viewModel.airports.observe(viewLifecycleOwner, Observer { airports ->
            list.removeAllViews()
            (airports as List<*>).filterIsInstance<AirportItem>().forEach { airport ->
                list.addView(TextView(requireContext()).apply {
                    text = airport.name
                    textSize = 18f
                    // setPadding takes pixels, so these insets are 48 and 36 pixels on every
                    // screen density, while textSize above is in sp.
                    setPadding(48, 36, 48, 36)
                    setOnClickListener { airport.onClick() }
                })
            }
        })
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
    }

    override fun onQueryChanged(airportCode: String, text: String) {
        startActivity(Intent(requireContext(), LocusMapActivity::class.java)
            .putExtra("venueId", airportCode)
            .putExtra("venueName", text))
    }
}
